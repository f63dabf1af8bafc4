/*
 * Compound view that inflates a text-and-icon layout into itself and fills both from XML
 * attributes. setIcon and setText change them afterwards, and setText shows a fixed placeholder
 * for empty input.
 */
package com.dravelio.ring.health.record.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelio.dahalo.R;

public class DropChooseLayout extends RelativeLayout {

    private TextView textView;
    private ImageView iconView;

    private String text = "";
    private Drawable icon;

    public DropChooseLayout(Context context) {
        this(context, null);
    }

    public DropChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so the findViewById calls below find its TextView
        // and ImageView.
        inflate(context, R.layout.layout_drop_choose,this);

        textView = findViewById(R.id.tv);
        iconView = findViewById(R.id.iv);

        // Index 1 is read as the text and index 0 as the icon, following the styleable's attribute
        // order.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.dravelio.ring.R.styleable.DropChooseLayout, defStyleAttr, 0);
        text = ta.getString(1);
        icon = ta.getDrawable(0);
        ta.recycle();

        textView.setText(text);

        // Without an icon attribute, the layout's own image is left in place.
        if (icon != null) iconView.setImageDrawable(icon);
    }

    public void setIcon(int res) {
        iconView.setImageResource(res);
    }

    /**
     * Null or empty text is replaced by the placeholder string. The constructor sets the attribute
     * text directly, without this substitution.
     */
    public void setText(String newText) {
        textView.setText(TextUtils.isEmpty(newText) ? "未选择" : newText);
    }

}
