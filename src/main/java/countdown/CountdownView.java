/*
 * Runs a countdown on a TextView. A Timer fires every intervalMillis, and each tick posts to the
 * view's thread. A tick shows the next number with a fade-and-grow animation, then shows "go"
 * once, then hides the view and cancels the timer. setView must come before start, because the
 * timer task and stop both use the view. stop needs start to have created the timer.
 */
package countdown;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.dravelio.dahalo.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownView {
    private final int startCount;
    private final int intervalMillis;
    private int currentCount;
    private TextView textView;
    /**
     * Cleared after "go" is shown and not reset by start, so a restarted countdown skips "go"
     * unless setGoPending(true) is called again.
     */
    private boolean goPending = true;
    private Timer timer;
    private boolean stopped = false;

    public CountdownView(int startCount, int intervalMillis) {
        this.startCount = startCount;
        this.intervalMillis = intervalMillis;
    }

    public CountdownView() {
        this.startCount = 3;
        this.intervalMillis = 1000;
    }

    public void stop() {
        this.stopped = true;
        timer.cancel();
        this.textView.clearAnimation();
        this.textView.setVisibility(View.GONE);
    }

    public CountdownView setGoPending(boolean goPending) {
        this.goPending = goPending;
        return this;
    }

    public CountdownView setView(TextView view) {
        this.textView = view;
        textView.setVisibility(View.VISIBLE);
        textView.setText("");
        return this;
    }

    /**
     * Cancels any earlier timer before making a new one, so the old timer stops posting ticks to
     * the same view.
     */
    public CountdownView start() {
        if (timer != null) {
            timer.cancel();
        }
        currentCount = startCount;
        stopped = false;
        startTimer();
        return this;
    }

    private void stopAndHide() {
        timer.cancel();
        textView.setVisibility(View.GONE);
    }

    private void animateIn(TextView textView) {
        if (stopped) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(false);

        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(intervalMillis);
        set.addAnimation(alphaAnimation);

        Animation animation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(intervalMillis);
        set.addAnimation(animation);

        textView.startAnimation(set);
    }

    private void showNumber(int number) {
        textView.setText(String.valueOf(number));
        animateIn(textView);
    }

    private void showGo() {
        textView.setText(R.string.go);
        animateIn(textView);
    }

    private void startTimer() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d("onAnimationEnd", "=" + stopped);
                if (stopped) {
                    return;
                }
                // Each tick shows the next number, then "go" once, then hides the view
                textView.post(()->{
                    // With the defaults of 3 and 1000 ms, the ticks at 0, 1 and 2 s show 3, 2 and
                    // 1. The tick at 3 s shows "go", and the tick at 4 s hides the view and
                    // cancels the timer.
                    if (currentCount > 0) {
                        showNumber(currentCount);
                    } else if (goPending) {
                        showGo();
                        goPending = false;
                    } else {
                        stopAndHide();
                    }
                    currentCount--;
                });
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(task, 0, intervalMillis);
    }
}
