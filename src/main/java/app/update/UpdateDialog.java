/*
 * Shows a centered dialog that announces a new version with its change log and passes the user's
 * choice to DeviceInfoImpl. Callers must set the change log, version text and hideReminder before
 * show(), because onCreate copies them into the views only once. Update starts the update,
 * no-reminder ignores the version, and remind-later only closes the dialog.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelio.dahalo.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView changeLogView;
    private TextView appVersionView;
    private TextView updateView;
    private LinearLayout noReminderLayout;
    private TextView noReminderView;
    private LinearLayout remindLaterLayout;
    private TextView remindLaterView;
    private String changeLog;
    private String appVersion;
    /**
     * When true, both the no-reminder and remind-later rows are hidden, leaving only the update
     * action.
     */
    private boolean hideReminder = false;

    public UpdateDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    /**
     * Runs from onCreate after setContentView. The width is 80% of the screen, for example 864 px
     * on a 1080 px wide display.
     */
    private void setupWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(layoutParams);
        // Together with the empty onBackPressed, this keeps the dialog open until a button is
        // tapped.
        setCanceledOnTouchOutside(false);
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setHideReminder(boolean hideReminder){
        this.hideReminder = hideReminder;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Overridden as empty so the Back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View v) {
        // The dialog closes on every click before any action. The remind-later id matches neither
        // branch, so that button only closes the dialog.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_no_reminder) {
            DeviceInfoImpl.getInstance().ignoreNewVersion();
        } else if (id == R.id.tv_update) {
            DeviceInfoImpl.getInstance().startUpdate(getContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);
        changeLogView = findViewById(R.id.tv_change_log);
        appVersionView = findViewById(R.id.tv_app_name_version);
        updateView = findViewById(R.id.tv_update);
        noReminderLayout = findViewById(R.id.ll_no_reminder);
        noReminderView = findViewById(R.id.tv_no_reminder);
        remindLaterLayout = findViewById(R.id.ll_remind_later);
        remindLaterView = findViewById(R.id.tv_remind_later);
        changeLogView.setText(changeLog);
        // The app name and version are joined by a space; if setAppVersion was never called, the
        // text ends in "null".
        appVersionView.setText(getContext().getString(R.string.app_name) + " " + appVersion);
        setupWindow();
        if(hideReminder){
            noReminderLayout.setVisibility(View.GONE);
            remindLaterLayout.setVisibility(View.GONE);
        }
        updateView.setOnClickListener(this);
        noReminderView.setOnClickListener(this);
        remindLaterView.setOnClickListener(this);
    }
}
