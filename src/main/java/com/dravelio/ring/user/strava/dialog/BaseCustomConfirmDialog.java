/*
 * Builds a confirm dialog entirely in code, with no layout file: a rounded white column holding
 * the title, the message and a row of two equal buttons. Setters change texts, colour and actions
 * at any time. The click handlers read the action fields only when clicked, so the action set last
 * is the one that runs.
 */
package com.dravelio.ring.user.strava.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: a title, a message and a cancel and an OK button. Either button closes the
 * dialog and then runs its action, if one is set. The title and message are hidden until set.
 */
public class BaseCustomConfirmDialog extends Dialog {

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView cancelTv;
    private final TextView okTv;
    /**
     * Null until set; a null action means the button only closes the dialog.
     */
    private Runnable onOkClick;
    private Runnable onCancelClick;

    public BaseCustomConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleTv = newText(context, 17, Typeface.BOLD, Color.BLACK);
        contentTv = newText(context, 14, Typeface.NORMAL, Color.DKGRAY);
        cancelTv = newText(context, 16, Typeface.NORMAL, Color.GRAY);
        okTv = newText(context, 16, Typeface.BOLD, Color.rgb(0x1E, 0x6F, 0xF2));
        titleTv.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        cancelTv.setText(android.R.string.cancel);
        okTv.setText(android.R.string.ok);
        // dismiss() runs before the action, so the dialog is already closing when the action opens
        // anything new or ends the screen.
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (onCancelClick != null) {
                onCancelClick.run();
            }
        });
        okTv.setOnClickListener(v -> {
            dismiss();
            if (onOkClick != null) {
                onOkClick.run();
            }
        });

        int padding = dp(context, 24);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly; when hideCancelTv sets cancel to GONE, OK
        // takes the full width.
        buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(okTv, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is only 8dp because each text view already adds 16dp below itself.
        root.setPadding(padding, padding, padding, dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 16));
        root.setBackground(background);
        root.addView(titleTv);
        root.addView(contentTv);
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the drawn background
            // show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the screen width less 80dp, e.g. 1080px at density 3 gives 1080 - 240 =
            // 840px; height follows the content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels - dp(context, 80),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView newText(Context context, int sp, int style, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTypeface(Typeface.DEFAULT, style);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, dp(context, 16));
        return textView;
    }

    /**
     * Converts dp to whole pixels with rounding, e.g. 24dp at density 2.75 gives 66.
     */
    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Resolves the string first, then shows the title just as the text overload does.
     */
    public void setTitleTxt(int textRes) {
        setTitleTxt(getContext().getString(textRes));
    }

    public void setTitleTxt(CharSequence text) {
        titleTv.setText(text);
        titleTv.setVisibility(View.VISIBLE);
    }

    public void setContentTxt(int textRes) {
        setContentTxt(getContext().getString(textRes));
    }

    public void setContentTxt(CharSequence text) {
        contentTv.setText(text);
        contentTv.setVisibility(View.VISIBLE);
    }

    /**
     * The button setters only change text; they never touch visibility.
     */
    public void setOkTxt(int textRes) {
        okTv.setText(textRes);
    }

    public void setOkTxt(CharSequence text) {
        okTv.setText(text);
    }

    public void setCancelTxt(int textRes) {
        cancelTv.setText(textRes);
    }

    public void setCancelTxt(CharSequence text) {
        cancelTv.setText(text);
    }

    public void setOkTxtColor(int color) {
        okTv.setTextColor(color);
    }

    /**
     * Hands out the OK view itself, so callers can change anything on it, its click listener
     * included.
     */
    public TextView getOkTv() {
        return okTv;
    }

    /** Leaves only the OK button. */
    public void hideCancelTv() {
        cancelTv.setVisibility(View.GONE);
    }

    public void setOnOkClick(Runnable onOkClick) {
        this.onOkClick = onOkClick;
    }

    public void setOnCancelClick(Runnable onCancelClick) {
        this.onCancelClick = onCancelClick;
    }
}
