// Replacement for material-dialogs 0.9.x (the served 0.9.6.0 needs the old support library, which
// is not served): a dialog with a title, a message and up to three action buttons, built by its
// Builder, whose methods carry the library's names. A(int) alone keeps its one-letter name: it
// stands for a progress colour, which the library's Builder has no method for.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.internal.MDButton;

/**
 * Builds its views in code when constructed, not from the library's layouts, and keeps only what
 * this Builder stores: the title, the content, the positive and negative texts and callbacks, the
 * two cancel flags, and the background, title, content, link and button colours.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    private final Builder builder;
    private final MDButton positiveButton;
    private final MDButton negativeButton;
    private final MDButton neutralButton;
    private final LinearLayout root;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        int pad = dp(24);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(dp(12));
        root.setBackground(background);

        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(builder.titleColor);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setTextColor(builder.contentColor);
            content.setLinkTextColor(builder.linkColor);
            root.addView(content);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(0, dp(16), 0, 0);
        // This Builder has no neutralText method, so the neutral button here always stays hidden;
        // the library's Builder has neutralText and onNeutral.
        neutralButton = addButton(buttons, DialogAction.NEUTRAL, builder.neutralText, builder.neutralColor);
        View spacer = new View(context);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        negativeButton = addButton(buttons, DialogAction.NEGATIVE, builder.negativeText, builder.negativeColor);
        positiveButton = addButton(buttons, DialogAction.POSITIVE, builder.positiveText, builder.positiveColor);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            window.setLayout(builder.context.getResources().getDisplayMetrics().widthPixels * 5 / 6,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private MDButton addButton(LinearLayout row, DialogAction action, CharSequence text, int color) {
        MDButton button = new MDButton(builder.context);
        button.setTag(action);
        button.setText(text);
        button.setTextColor(color);
        button.setAllCaps(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        row.addView(button);
        return button;
    }

    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    public final MDButton getActionButton(@NonNull DialogAction which) {
        switch (which) {
            case NEUTRAL:
                return neutralButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return positiveButton;
        }
    }

    /** Runs the button's callback, then closes the dialog. */
    @Override
    public void onClick(View v) {
        DialogAction action = (DialogAction) v.getTag();
        SingleButtonCallback callback;
        switch (action) {
            case POSITIVE:
                callback = builder.onPositive;
                break;
            case NEGATIVE:
                callback = builder.onNegative;
                break;
            // A neutral click runs no callback here, while the library would run its onNeutral
            // callback.
            default:
                callback = null;
                break;
        }
        if (callback != null) {
            callback.onClick(this, action);
        }
        // This always closes the dialog after the callback. The library's Builder has
        // autoDismiss(false), which keeps the dialog open after a button press, and this Builder
        // cannot do that.
        dismiss();
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        int backgroundColor = Color.WHITE;
        int titleColor = Color.BLACK;
        int contentColor = Color.DKGRAY;
        int positiveColor;
        int negativeColor = Color.GRAY;
        int neutralColor;
        int linkColor;

        public Builder(@NonNull Context context) {
            this.context = context;
            int accent = resolveAccent(context);
            positiveColor = accent;
            neutralColor = accent;
            linkColor = accent;
        }

        private static int resolveAccent(Context context) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            return Color.rgb(0x00, 0x96, 0x88);
        }

        private int color(int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        /** Title from text. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Back and a touch outside close the dialog only when cancelable. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        /** Whether a touch outside closes the dialog. */
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Background colour from a colour resource. */
        public Builder backgroundColorRes(int colorRes) {
            backgroundColor = color(colorRes);
            return this;
        }

        /** Positive button colour from a colour resource. */
        public Builder positiveColorRes(int colorRes) {
            positiveColor = color(colorRes);
            return this;
        }

        /** Negative button colour from a colour resource. */
        public Builder negativeColorRes(int colorRes) {
            negativeColor = color(colorRes);
            return this;
        }

        /** Title colour from a colour resource. */
        public Builder titleColorRes(int colorRes) {
            titleColor = color(colorRes);
            return this;
        }

        /** Content colour from a colour resource. */
        public Builder contentColorRes(int colorRes) {
            contentColor = color(colorRes);
            return this;
        }

        /** Divider colour from a colour resource; the dialog draws no divider. */
        public Builder dividerColorRes(int colorRes) {
            return this;
        }

        /** Neutral button colour from a colour resource. */
        public Builder neutralColorRes(int colorRes) {
            neutralColor = color(colorRes);
            return this;
        }

        /** List item colour from a colour resource; the dialog has no list items. */
        public Builder itemsColorRes(int colorRes) {
            return this;
        }

        /** Link colour in the content from a colour resource. */
        public Builder linkColorRes(int colorRes) {
            linkColor = color(colorRes);
            return this;
        }

        /** Widget colour from a colour resource; the dialog has no input or check widgets. */
        public Builder widgetColorRes(int colorRes) {
            return this;
        }

        /** Progress colour from a colour resource; the dialog has no progress bar. */
        public Builder A(int colorRes) {
            return this;
        }

        /** Colours of check boxes and radio buttons, by state; the dialog has none. */
        public Builder choiceWidgetColor(ColorStateList colors) {
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** Builds the dialog, shows it and returns it. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
