/*
 * Builds the three ring items for a concentric progress view, one per index 0 to 2, each with a
 * fixed color resource, and passes them on. setProgress is setProgressDetailed with reverse set to
 * false.
 */
package app.health.timing;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

import java.util.ArrayList;
import java.util.List;

import app.sampling.SampleData;

/**
 * 同心圆进度（三环）的进度项构造与设置。
 *
 * 使用方式：
 *   ConcentricProgressHelper.setProgress(cpv, progress, progressAssist1, progressAssist2, animate);
 */
public class ConcentricProgressHelper {

    private static SampleData createProgressItem(int viewIndex, float value, int colorRes) {
        // SampleData holds the value and ring index, the color resource id goes into its
        // sample-count field, and the item is marked inactive.
        SampleData progressItem = new SampleData(value, viewIndex);
        progressItem.setSampleCount(colorRes);
        progressItem.setActive(false);
        return progressItem;
    }

    public static void setProgress(ConcentricCircleProgressView cpv, float progress, float progressAssist1, float progressAssist2, boolean animate) {
        setProgressDetailed(cpv, progress, progressAssist1, progressAssist2, animate, false);
    }

    public static void setProgressDetailed(ConcentricCircleProgressView cpv, float progress, float progressAssist1, float progressAssist2, boolean animate, boolean reverse) {
        List<SampleData> list = new ArrayList<>();
        list.add(createProgressItem(0, progress, R.color.function_steps));
        list.add(createProgressItem(1, progressAssist1, R.color.main_main_assist));
        list.add(createProgressItem(2, progressAssist2, R.color.function_steps_assist_1));
        // The list order matches the ring index: main progress, then the first assist, then the
        // second assist.
        cpv.setProgressList(list, animate, reverse);
    }
}
