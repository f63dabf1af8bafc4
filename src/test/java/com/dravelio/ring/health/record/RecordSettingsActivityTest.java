/*
 * Flips the automatic transcription switch twice, opening the settings screen anew each time, and
 * checks that each saved value is read back. Ending where it began leaves the setting as it was
 * found.
 */
package com.dravelio.ring.health.record;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.dravelio.dahalo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Record settings: the automatic transcription switch is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class RecordSettingsActivityTest {

    private static CompoundButton autoTranscription(RecordSettingsActivity activity) {
        // Runs posted main-thread work first, so the switch shows the saved value before it is
        // read.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.iv_record_auto_transcription_switch);
    }

    @Test
    public void autoTranscriptionIsSavedAndReadBack() {
        CompoundButton first = autoTranscription(Robolectric.setupActivity(RecordSettingsActivity.class));
        boolean before = first.isChecked();
        first.performClick();
        CompoundButton reopened = autoTranscription(Robolectric.setupActivity(RecordSettingsActivity.class));
        // Compared with before rather than a fixed value, so the test holds whatever the setting's
        // starting value is.
        assertTrue(reopened.isChecked() != before);
        reopened.performClick();
        assertFalse(autoTranscription(Robolectric.setupActivity(RecordSettingsActivity.class)).isChecked() != before);
    }
}
