/*
 * Checks the edges of StressLevelHelper's text bands against the label array it returns, running
 * on a plain Application.
 */
package home.stress;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stress bands: relaxed below 30, normal below 60, medium below 80, stressed from 80.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StressLevelHelperTest {

    @Test
    public void bandsStartAtTheirLowerBound() {
        Context context = RuntimeEnvironment.getApplication();
        String[] labels = StressLevelHelper.getStressLevelLabels(context);

        // Each bound is tried just below and at its value: 29 and 30, 79 and 80, while 60 opens
        // the medium band.
        assertEquals(labels[0], StressLevelHelper.getStressLevelText(context, 29));
        assertEquals(labels[1], StressLevelHelper.getStressLevelText(context, 30));
        assertEquals(labels[2], StressLevelHelper.getStressLevelText(context, 60));
        assertEquals(labels[2], StressLevelHelper.getStressLevelText(context, 79));
        assertEquals(labels[3], StressLevelHelper.getStressLevelText(context, 80));
    }
}
