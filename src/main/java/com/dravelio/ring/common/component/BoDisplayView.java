/*
 * Inflates a layout holding a progress bar and five scale labels. Callers can set the progress
 * directly or through a half-second decelerating animation that starts from 0. They can also set
 * the labels' text and color and the bar's drawable. A single animator field is shared, so each
 * new value, animated or not, cancels the previous animation before it is applied. After inflation
 * every label is given the same pixel text size.
 */
package com.dravelio.ring.common.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.BoDisplayViewBinding;

/**
 * Blood Oxygen display view
 */

public class BoDisplayView extends LinearLayout {

    /**
     * Binding for the inflated layout, giving access to the progress bar and the five labels.
     */
    private final BoDisplayViewBinding binding;

    /**
     * Most recently started animator. It is null until the first animated set and is kept so later
     * calls can cancel it.
     */
    private ValueAnimator boAnimator;

    public BoDisplayView(Context context) {
        this(context, null);
    }

    public BoDisplayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout.
        View rootView = inflater.inflate(R.layout.bo_display_view, this);
        binding = BoDisplayViewBinding.bind(rootView);
        applyTextSizes();
    }

    private void applyTextSizes() {
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns pixels. Without
        // it the size would be read as sp and scaled a second time.
        binding.tvEighty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.today_assist_title_lv_1));
        binding.tvEightyFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.today_assist_title_lv_1));
        binding.tvNinety.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.today_assist_title_lv_1));
        binding.tvNinetyFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.today_assist_title_lv_1));
        binding.tvHundred.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.today_assist_title_lv_1));
    }

    /**
     * @param bo value
     * @param animate whether to animate the progress
     */
    public void setBoAnimated(int bo, boolean animate) {
        if (animate) {
            animateBo(bo);
        } else {
            // Cancel a running animation first, or its later update callbacks would overwrite the
            // value set here.
            if (boAnimator != null) {
                boAnimator.cancel();
            }
            binding.pbBo.setProgress(bo);
        }
    }

    public void animateBo(int bo) {
        if (boAnimator != null) {
            boAnimator.cancel();
        }
        // The animation always starts at 0 rather than the current progress, so each animated set
        // refills the bar from empty.
        boAnimator = ValueAnimator.ofFloat(0, bo);
        boAnimator.setDuration(500);
        boAnimator.setInterpolator(new DecelerateInterpolator());
        boAnimator.addUpdateListener(this::updateProgress);
        boAnimator.start();
    }

    public void setBo(int bo) {
        setBoAnimated(bo, false);
    }

    /**
     * Set bottom text
     * @param textArray 5 items
     */
    public void setBottomText(String... textArray) {
        // With fewer than five entries no label is changed, and any entries after the fifth are
        // ignored.
        if (textArray == null || textArray.length < 5) {
            return;
        }
        binding.tvEighty.setText(textArray[0]);
        binding.tvEightyFive.setText(textArray[1]);
        binding.tvNinety.setText(textArray[2]);
        binding.tvNinetyFive.setText(textArray[3]);
        binding.tvHundred.setText(textArray[4]);
    }

    /**
     * Set bottom text color
     * @param colorId color resource id int
     */
    public void setBottomTextColor(@ColorRes int colorId) {
        int color = Color.WHITE;
        // If the id does not resolve to a color resource, the int itself is used as the color, so
        // a raw ARGB value also works.
        try {
            color = ContextCompat.getColor(getContext(), colorId);
        } catch (Resources.NotFoundException e) {
            color = colorId;
        } catch (Throwable e) {
            color = Color.WHITE;
            throw e;
        } finally {
            // This runs on every path, so the labels always end up with the resolved color, the
            // raw int, or white.
            binding.tvEighty.setTextColor(color);
            binding.tvEightyFive.setTextColor(color);
            binding.tvNinety.setTextColor(color);
            binding.tvNinetyFive.setTextColor(color);
            binding.tvHundred.setTextColor(color);
        }
    }

    /**
     * Set progress bar drawable
     * @param drawableId id int
     */
    public void setProgressDrawable(@DrawableRes int drawableId) {
        Drawable progressDrawable = ContextCompat.getDrawable(getContext(), drawableId);
        binding.pbBo.setProgressDrawable(progressDrawable);
    }

    private void updateProgress(ValueAnimator animation) {
        // ofFloat yields Float values. Truncating to int means, for example, that 97.8 shows as
        // 97, while the last frame reaches the exact target.
        Float progress =  (Float) animation.getAnimatedValue();
        binding.pbBo.setProgress(progress.intValue());
    }
}
