/*
 * Steps an ImageView's background through a list of drawable ids, one per delay, using a chain of
 * postDelayed callbacks that each schedule the next. start shows frame 0 at once and queues frame
 * 1. stop clears the started flag, which the next pending callback checks before drawing, so
 * playback halts within one delay.
 */
package ui.dropdown;

import android.widget.ImageView;

public class FrameAnimator {

    private ImageView view;
    private int[] frames;
    private int delayMs;
    private boolean loop = false;
    private int lastIndex;
    private boolean started = false;

    public FrameAnimator(ImageView view, int[] frames, int delayMs) {
        this.view = view;
        this.frames = frames;
        this.delayMs = delayMs;
        this.lastIndex = frames.length - 1;
    }

    // Shows the frame at index after the delay and schedules the next one until the last frame.
    private void postFrame(final int index) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    view.removeCallbacks(this);
                    return;
                }
                if (index < frames.length) {
                    view.setBackgroundResource(frames[index]);
                    if (index != lastIndex) {
                        // The view stays unclickable while intermediate frames show and becomes
                        // clickable again on the last frame.
                        view.setClickable(false);
                        postFrame(index + 1);
                    } else {
                        view.setClickable(true);
                        if (loop) {
                            view.removeCallbacks(this);
                        }
                    }
                }
            }
        }, delayMs);
    }

    public boolean isStarted() {
        return started;
    }

    public void start(boolean loop) {
        this.loop = loop;
        started = true;
        // frames must hold at least one entry, since frame 0 is read directly.
        view.setBackgroundResource(frames[0]);
        postFrame(1);
    }

    public void stop() {
        started = false;
    }
}
