/*
 * Plays a fixed 35-frame dropdown image sequence once on an ImageView by handing the frames to
 * FrameAnimator with 40 ms between frames, about 1.4 seconds in all. The FrameAnimator is created
 * on the first start and kept, so it stays bound to the first view passed in. start does nothing
 * while the animator reports started. Only stop clears that flag, so a finished run must be
 * stopped before it can play again.
 */
package ui.dropdown;

import android.widget.ImageView;

import com.dravelio.dahalo.R;

public class DropdownAnimator {

    private FrameAnimator animator;
    /**
     * Drawable ids in play order; the first is shown at once and the rest follow at the 40 ms
     * interval.
     */
    private int[] frames = new int[]{
            R.drawable.ic_dropdown_fitnexa_00000,
            R.drawable.ic_dropdown_fitnexa_00001,
            R.drawable.ic_dropdown_fitnexa_00002,
            R.drawable.ic_dropdown_fitnexa_00003,
            R.drawable.ic_dropdown_fitnexa_00004,
            R.drawable.ic_dropdown_fitnexa_00005,
            R.drawable.ic_dropdown_fitnexa_00006,
            R.drawable.ic_dropdown_fitnexa_00007,
            R.drawable.ic_dropdown_fitnexa_00008,
            R.drawable.ic_dropdown_fitnexa_00009,
            R.drawable.ic_dropdown_fitnexa_00010,
            R.drawable.ic_dropdown_fitnexa_00011,
            R.drawable.ic_dropdown_fitnexa_00012,
            R.drawable.ic_dropdown_fitnexa_00013,
            R.drawable.ic_dropdown_fitnexa_00014,
            R.drawable.ic_dropdown_fitnexa_00015,
            R.drawable.ic_dropdown_fitnexa_00016,
            R.drawable.ic_dropdown_fitnexa_00017,
            R.drawable.ic_dropdown_fitnexa_00018,
            R.drawable.ic_dropdown_fitnexa_00019,
            R.drawable.ic_dropdown_fitnexa_00020,
            R.drawable.ic_dropdown_fitnexa_00021,
            R.drawable.ic_dropdown_fitnexa_00022,
            R.drawable.ic_dropdown_fitnexa_00023,
            R.drawable.ic_dropdown_fitnexa_00024,
            R.drawable.ic_dropdown_fitnexa_00025,
            R.drawable.ic_dropdown_fitnexa_00026,
            R.drawable.ic_dropdown_fitnexa_00027,
            R.drawable.ic_dropdown_fitnexa_00028,
            R.drawable.ic_dropdown_fitnexa_00029,
            R.drawable.ic_dropdown_fitnexa_00030,
            R.drawable.ic_dropdown_fitnexa_00031,
            R.drawable.ic_dropdown_fitnexa_00032,
            R.drawable.ic_dropdown_fitnexa_00033,
            R.drawable.ic_dropdown_fitnexa_00034,
    };

    public void start(ImageView view) {
        if (animator == null) {
            animator = new FrameAnimator(view, frames, 40);
        }
        if (animator.isStarted()) {
            return;
        }
        animator.start(false);
    }

    public void stop() {
        // Calling stop before any start does nothing.
        if (animator == null) {
            return;
        }
        animator.stop();
    }
}
