/*
 * Declares the blood pressure day screen's view references as public final fields, along with the
 * static entry points that create them. The inflate overloads pass the fragment_blood_pressure_day
 * layout id to the data binding runtime, which builds the concrete subclass and fills every field
 * through the protected constructor. bind does the same for a view that is already inflated. The
 * overloads without a component argument use DataBindingUtil's default component, and the
 * deprecated overloads take the component object directly and make the actual call.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.bloodpressure.BloodPressureScaleView;

/**
 * Binding for fragment_blood_pressure_day. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class FragmentBloodPressureDayBinding extends ViewDataBinding {
  /**
   * Three fields, this one, learnAboutSection and singleMeasurementEmpty, hold bindings of
   * included layouts rather than views; their inner views are reached through them.
   */
  @NonNull
  public final ViewBloodPressureAverageBinding averageSection;

  @NonNull
  public final BloodPressureScaleView bloodPressureScale;

  @NonNull
  public final Button btnMeasure;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView ivCurrentStatus;

  @NonNull
  public final ImageView ivMeasure;

  @NonNull
  public final ViewBloodPressureLearnAboutBinding learnAboutSection;

  @NonNull
  public final LinearLayout measurementContainer;

  @NonNull
  public final ViewHealthSingleMeasurementEmptyBinding singleMeasurementEmpty;

  /**
   * Typed as plain View, so callers must cast before using any subclass method of the header and
   * section views.
   */
  @NonNull
  public final View singleMeasurementHeader;

  @NonNull
  public final View singleMeasurementSection;

  @NonNull
  public final TextView tvCurrentDbp;

  @NonNull
  public final TextView tvCurrentSbp;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvMeasure;

  /**
   * Takes the views in the same order as the fields are declared, and the subclass passes them by
   * position, so the parameter order and that call must change together.
   */
  protected FragmentBloodPressureDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBloodPressureAverageBinding averageSection,
      BloodPressureScaleView bloodPressureScale,
      Button btnMeasure,
      ImageView icClose,
      ImageView ivCurrentStatus,
      ImageView ivMeasure,
      ViewBloodPressureLearnAboutBinding learnAboutSection,
      LinearLayout measurementContainer,
      ViewHealthSingleMeasurementEmptyBinding singleMeasurementEmpty,
      View singleMeasurementHeader,
      View singleMeasurementSection,
      TextView tvCurrentDbp,
      TextView tvCurrentSbp,
      TextView tvCurrentStatus,
      TextView tvCurrentTime,
      TextView tvMeasure) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.averageSection = averageSection;
    this.bloodPressureScale = bloodPressureScale;
    this.btnMeasure = btnMeasure;
    this.icClose = icClose;
    this.ivCurrentStatus = ivCurrentStatus;
    this.ivMeasure = ivMeasure;
    this.learnAboutSection = learnAboutSection;
    this.measurementContainer = measurementContainer;
    this.singleMeasurementEmpty = singleMeasurementEmpty;
    this.singleMeasurementHeader = singleMeasurementHeader;
    this.singleMeasurementSection = singleMeasurementSection;
    this.tvCurrentDbp = tvCurrentDbp;
    this.tvCurrentSbp = tvCurrentSbp;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvCurrentTime = tvCurrentTime;
    this.tvMeasure = tvMeasure;
  }

  @NonNull
  public static FragmentBloodPressureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters, and root may then be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBloodPressureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBloodPressureDayBinding)inflateInternal(inflater, R.layout.fragment_blood_pressure_day, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBloodPressureDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBloodPressureDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so its root carries no parent-supplied
    // layout parameters.
    return (FragmentBloodPressureDayBinding)inflateInternal(inflater, R.layout.fragment_blood_pressure_day, null, false, component);
  }

  public static FragmentBloodPressureDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBloodPressureDayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_blood_pressure_day; the runtime picks the
    // subclass from the layout id, and the result is cast to this type.
    return (FragmentBloodPressureDayBinding)bind(component, view, R.layout.fragment_blood_pressure_day);
  }
}
