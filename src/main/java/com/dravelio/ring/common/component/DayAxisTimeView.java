/*
 * Inflates a fixed layout of five time labels into this LinearLayout and lets callers recolour all
 * of them at once. The one- and two-argument constructors chain to the three-argument one, so the
 * binding is always set before setTextColor can run.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ViewDayAxisTimeBinding;

public class DayAxisTimeView extends LinearLayout {
    ViewDayAxisTimeBinding binding;
    public DayAxisTimeView(Context context) {
        this(context,null);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it once through the view's
     * context before applying it to each label.
     */
    public void setTextColor(@ColorRes int int_colorRes) {
        int int_color = ContextCompat.getColor(getContext(), int_colorRes);
        binding.tvZero.setTextColor(int_color);
        binding.tvSix.setTextColor(int_color);
        binding.tvTwelve.setTextColor(int_color);
        binding.tvEighteen.setTextColor(int_color);
        binding.tvTwentyFour.setTextColor(int_color);
    }

    public DayAxisTimeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DayAxisTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_day_axis_time, this);
        binding = ViewDayAxisTimeBinding.bind(view);
    }
}
