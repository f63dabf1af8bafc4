/*
 * Single callback reporting whether any item is currently selected.
 */
package app.zennevik;

public interface ZenneVikSelectionListener {
    void onSelectionChanged(boolean hasSelection);
}
