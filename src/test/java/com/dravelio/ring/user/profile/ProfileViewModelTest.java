/*
 * Sets profile values through the view model as the pickers pass them, by picker index, and checks
 * both the stored preferences and the texts in the profile list. The second test sets a step
 * length by hand, then a height, and checks the step length and its shown text stay put.
 */
package com.dravelio.ring.user.profile;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.profile.ProfileBean.InfoType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.MeasurementSystemSettings;
import app.prefs.StepLength;
import app.prefs.Weight;
import app.userinfo.UserInfoHelper;

/** Profile values chosen in the pickers are stored and read back into the profile list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelTest {

    /**
     * Returns the info text of the first row of the given type; a missing row fails the test with
     * its type named.
     */
    private static String infoOf(List<ProfileBean> rows, InfoType type) {
        for (ProfileBean row : rows) {
            if (row.getType() == type) {
                return row.getInfo();
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void chosenValuesAreStoredAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        // Measurement system 0 is metric here, so the picker offsets in the comments below apply.
        MeasurementSystemSettings.setMeasurementSystem(0);
        ProfileViewModel viewModel = new ProfileViewModel(app);

        // Picker indexes in metric: 100 + 75 cm, 10 + 60 kg, gender index 1 (female).
        viewModel.updateInfo(InfoType.HEIGHT, 75, 0);
        viewModel.updateInfo(InfoType.WEIGHT, 60, 0);
        viewModel.updateInfo(InfoType.GENDER, 1, 0);

        assertEquals(175, Height.getHeightCm());
        // Index 60 plus the 10 kg offset gives 70.
        assertEquals(70, Weight.getWeightKg());
        // Gender index 1 is stored as 0, which the list shows as the female text.
        assertEquals(0, Gender.getGender());
        // Reads the list's current value straight from the live data without observing it.
        List<ProfileBean> rows = viewModel.getProfileInfoList(app).getValue();
        assertEquals(String.format(app.getString(R.string.height_cm_format), 175), infoOf(rows, InfoType.HEIGHT));
        assertEquals(String.format(app.getString(R.string.weight_kg_format), 70), infoOf(rows, InfoType.WEIGHT));
        assertEquals(app.getString(R.string.unit_female), infoOf(rows, InfoType.GENDER));
    }

    @Test
    public void aStepLengthSetByHandStaysShownWhenTheHeightChanges() {
        Application app = RuntimeEnvironment.getApplication();
        MeasurementSystemSettings.setMeasurementSystem(0);
        ProfileViewModel viewModel = new ProfileViewModel(app);

        // Picker indexes in metric: 30 + 50 cm of step length by hand, then 100 + 90 cm of height.
        viewModel.updateInfo(InfoType.STEP_LENGTH, 50, 0);
        // Index 90 gives a height of 190 cm; the step length set by hand must not follow it.
        viewModel.updateInfo(InfoType.HEIGHT, 90, 0);
        // The preferences outlive the test in this process.
        UserInfoHelper.setStepLengthEditState(false);

        // Index 50 plus the 30 cm offset gives 80 cm.
        assertEquals(80, StepLength.getStepLengthCm());
        // The step length text is formatted with the height centimetre format, so 80 reads as 80
        // cm.
        assertEquals(String.format(app.getString(R.string.height_cm_format), 80), viewModel.getStepLengthText().getValue());
    }
}
