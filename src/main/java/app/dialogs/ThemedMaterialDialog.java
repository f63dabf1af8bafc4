/*
 * Builds MaterialDialog dialogs that already use the app's colors for background, buttons, title,
 * content, dividers, items, links, widgets and choice controls. Callers can chain more builder
 * options before calling show, which builds the dialog, turns off all-caps on its three action
 * buttons and shows it.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;

public class ThemedMaterialDialog extends MaterialDialog.Builder {
    public ThemedMaterialDialog(Context context){
        super(context);
        backgroundColorRes(R.color.main_bg_alert_system);
        positiveColorRes(R.color.main_main);
        negativeColorRes(R.color.assist_assist_2_a9);
        titleColorRes(R.color.assist_assist_1_22);
        contentColorRes(R.color.assist_assist_1_22);
        dividerColorRes(R.color.assist_assist_2_a9);
        neutralColorRes(R.color.main_main);
        itemsColorRes(R.color.assist_assist_1_22);
        linkColorRes(R.color.main_main);
        widgetColorRes(R.color.main_main);
        A(R.color.main_main);
        // ColorStateList takes the first state set that matches, so order matters: enabled and
        // unchecked get assist_assist_2_a9, enabled and checked get main_main, and disabled
        // controls get assist_assist_1_22 whether checked or not.
        choiceWidgetColor(new ColorStateList(
                new int[][]{
                        new int[]{
                                android.R.attr.state_enabled,  // enabled
                                -android.R.attr.state_checked, // unchecked
                        },
                        new int[]{
                                android.R.attr.state_enabled,  // enabled
                                android.R.attr.state_checked,  // checked
                        },
                        new int[]{
                                -android.R.attr.state_enabled, // disabled
                                -android.R.attr.state_checked, // unchecked
                        },
                        new int[]{
                                -android.R.attr.state_enabled, // disabled
                                android.R.attr.state_checked,  // checked
                        },
                },
                new int[]{
                        ContextCompat.getColor(context, R.color.assist_assist_2_a9),
                        ContextCompat.getColor(context, R.color.main_main),
                        ContextCompat.getColor(context, R.color.assist_assist_1_22),
                        ContextCompat.getColor(context, R.color.assist_assist_1_22)
                }));
    }

    @Override
    public MaterialDialog show() {
        // Each call builds a new dialog from the builder's current settings; the caps setting is
        // applied to the built dialog's buttons before it is shown.
        MaterialDialog mdialog = build();
        mdialog.getActionButton(DialogAction.POSITIVE).setAllCapsCompat(false);
        mdialog.getActionButton(DialogAction.NEGATIVE).setAllCapsCompat(false);
        mdialog.getActionButton(DialogAction.NEUTRAL).setAllCapsCompat(false);
        mdialog.show();
        return mdialog;
    }
}
