package androidx.databinding;

/**
 * The app's binding component. The app's layouts use no instance binding adapters, so it has no
 * members; the data-binding runtime only passes it along.
 */
public interface DataBindingComponent {
}
