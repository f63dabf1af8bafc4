/*
 * Offers a bottom-sheet wheel for one profile field: step length, height, weight, birthday or
 * gender. It fills the options and initial position from the preference helpers and reports the
 * chosen wheel position on Done. The measurement system is read when the object is built and
 * drives both the option list and the unit label beside the wheel. The public view methods all use
 * the binding that initViews creates, so onCreate must run first. The unit label appears only when
 * the feature flag is on and the field has units.
 */
package app.dialogs;

import app.text.FeatureFlags;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogUserInfoChooceBinding;
import com.dravelio.ring.user.profile.ProfileBean;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.StepLength;
import app.prefs.UserBirthday;
import app.prefs.Weight;
import app.prefs.MeasurementSystemSettings;

public class UserInfoChoiceDialog extends Dialog {
    private OnUserInfoChosenListener listener;
    private DialogUserInfoChooceBinding binding = null;
    private final ProfileBean.InfoType infoType;
    /**
     * Read once at construction. It serves as the realValue for the option lists and as the index
     * into the two-label unit lists, so 0 picks the length_unit_cm or weight_unit_kg label and 1
     * picks the second label.
     */
    private final int initialValue = MeasurementSystemSettings.getMeasurementSystem();

    public UserInfoChoiceDialog(Context context, ProfileBean.InfoType infoType) {
        super(context, R.style.UserInfoChoiceDialog);
        this.infoType = infoType;
    }

    public static List<String> getLengthUnits(Context context) {
        List<String> labels = new ArrayList<>();
        String lengthUnitCm = context.getString(R.string.length_unit_cm);
        String lengthUnitIn = context.getString(R.string.length_unit_in);
        labels.add(lengthUnitCm);
        labels.add(lengthUnitIn);
        return labels;
    }

    /**
     * Step length and height share the length labels, weight gets the weight labels, and every
     * other type gets an empty list.
     */
    private List<String> getUnitsFor(Context context, ProfileBean.InfoType type) {
        List<String> units = new ArrayList<>();
        switch (type) {
            case STEP_LENGTH:
            case HEIGHT:
                units = getLengthUnits(context);
                break;
            case WEIGHT:
                units = getWeightUnits(context);
                break;
            default:
                break;
        }
        return units;
    }

    private boolean hasUnits(ProfileBean.InfoType type) {
        // With the feature flag off, no field shows a unit label, whatever its type.
        if (!FeatureFlags.isEnabled()) {
            return false;
        }

        switch (type) {
            case STEP_LENGTH:
            case HEIGHT:
            case WEIGHT:
                return true;
            default:
                return false;
        }
    }

    public static List<String> getWeightUnits(Context context) {
        List<String> labels = new ArrayList<>();
        String weightUnitKg = context.getString(R.string.weight_unit_kg);
        String weightUnitLb = context.getString(R.string.weight_unit_lb);
        labels.add(weightUnitKg);
        labels.add(weightUnitLb);
        return labels;

    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.height = (int) (dm.heightPixels * 0.4);
        layoutParams.width = dm.widthPixels;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }


    private void initViews() {
        binding = DialogUserInfoChooceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onDoneClicked(View view) {
        // Only the wheel position is reported. As its third argument, the listener gets the
        // measurement system captured at construction, not a value derived from the selection.
        int currentItemPosition = binding.wpUserInfo.getCurrentItemPosition();
        AppLogger.log("user info position: " + currentItemPosition);
        if (listener != null) {
            listener.onInfoChosen(infoType, currentItemPosition, initialValue);
        }
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public interface OnUserInfoChosenListener {
        void onInfoChosen(ProfileBean.InfoType type, int index, int realValue);
    }


    /**
     * This and the other public view methods below need onCreate to have run, since binding is
     * null until initViews.
     */
    public void selectValue(int pos) {
        AppLogger.log("renderUserInfo: " + pos);
        binding.wpUserInfo.setSelectedItemPosition(pos);
    }

    public void setOptions(List<String> options) {
        binding.wpUserInfo.setData(options);
    }

    public void showUnitLabel(String label) {
        binding.tvUserInfoUnit.setVisibility(View.VISIBLE);
        binding.tvUserInfoUnit.setText(label);
    }

    public void showUnit(Context context, ProfileBean.InfoType type, int realValue) {
        if (hasUnits(type)) {
            // the measurement system selects the matching unit label
            List<String> units = getUnitsFor(context, type).subList(realValue, realValue + 1);
            if (!units.isEmpty()) {
                showUnitLabel(units.get(0));
            }
        }
    }

    public void populateOptions(Context context, ProfileBean.InfoType type, int realValue) {

        List<String> options = null;
        int selectedIndex = 0;
        // Each branch builds the option list for the given measurement system and maps the stored
        // value to its position. The birthday and gender branches ignore realValue.
        switch (type) {
            case STEP_LENGTH:
                options = StepLength.getStepLengthOptions(realValue);
                selectedIndex = StepLength.stepLengthToIndex(realValue);
                break;
            case HEIGHT:
                options = Height.getHeightOptions(realValue);
                selectedIndex = Height.heightToIndex(realValue);
                break;
            case WEIGHT:
                options = Weight.getWeightOptions(realValue);
                selectedIndex = Weight.weightToIndex(realValue);
                break;
            case BIRTHDAY:
                options = UserBirthday.getBirthYearOptions();
                selectedIndex = UserBirthday.getBirthYearIndex();
                break;
            case GENDER:
                options = Gender.getGenderLabels(context);
                selectedIndex = Gender.getGenderIndex();
                break;
            default:
                break;
        }

        // For a type with no branch, options stays null and the wheel keeps its inflated state.
        if (options != null) {
            setOptions(options);
            selectValue(selectedIndex);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupWindow();
        // The options are loaded before the unit label, and both use the measurement system read
        // at construction.
        populateOptions(getContext(), infoType, initialValue);
        showUnit(getContext(), infoType, initialValue);

    }

    public UserInfoChoiceDialog setListener(OnUserInfoChosenListener listener) {
        this.listener = listener;
        return this;
    }
}
