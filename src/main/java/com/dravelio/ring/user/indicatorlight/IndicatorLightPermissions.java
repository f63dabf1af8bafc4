/*
 * Runs the runtime-permission flows for the indicator-light screen: call permissions followed by
 * answer-call permission, and SMS permissions. Each request first checks whether every permission
 * is held and, if so, moves the activity to its next step. If a rationale is due, it hands the
 * activity a callback that re-requests. Otherwise it asks the system using request code 7 for
 * calls, 6 for answer-call or 8 for SMS. handlePermissionResult maps these codes back: a full
 * grant continues the chain, and a denial is treated as permanent when no rationale is due,
 * otherwise as temporary. In the call chain, a call grant leads to the answer-call request, whose
 * grant leads to the phone-state prompt.
 */
package com.dravelio.ring.user.indicatorlight;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

/**
 * Static holder only; the private constructor prevents instances.
 */
final class IndicatorLightPermissions {
    private static final String[] answerCallPermissions = {
            Manifest.permission.ANSWER_PHONE_CALLS
    };
    private static final String[] callPermissions = {
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final String[] smsPermissions = {
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS
    };

    private IndicatorLightPermissions() {
    }

    /**
     * Each getter returns the shared static array itself; the callbacks use these for their
     * re-requests.
     */
    static String[] getAnswerCallPermissions() {
        return answerCallPermissions;
    }

    static String[] getCallPermissions() {
        return callPermissions;
    }

    static String[] getSmsPermissions() {
        return smsPermissions;
    }

    static void requestAnswerCallPermissions(IndicatorLightActivity activity) {
        String[] permissions = answerCallPermissions;
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            // With answer-call already granted, the flow skips straight to the phone-state prompt,
            // the same end reached on a fresh grant.
            activity.showPhoneStatePermissionPrompt();
            return;
        }
        if (PermissionUtils.shouldShowRationale(activity, permissions)) {
            activity.showAnswerCallRationale(new AnswerCallPermissionCallback(activity));
            return;
        }
        // Request codes 6, 7 and 8 must stay matched between these calls, the callbacks and the
        // cases in handlePermissionResult.
        ActivityCompat.requestPermissions(activity, permissions, 6);
    }

    static void requestCallPermissions(IndicatorLightActivity activity) {
        String[] permissions = callPermissions;
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            // With all three call permissions held, the call flow continues to the answer-call
            // step instead of finishing.
            activity.requestAnswerCallPermission();
            return;
        }
        if (PermissionUtils.shouldShowRationale(activity, permissions)) {
            activity.showCallRationale(new PhonePermissionCallback(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, 7);
    }

    static void requestSmsPermissions(IndicatorLightActivity activity) {
        String[] permissions = smsPermissions;
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            // With both SMS permissions held, SMS notification is enabled directly, without a
            // system dialog.
            activity.enableSmsNotification();
            return;
        }
        if (PermissionUtils.shouldShowRationale(activity, permissions)) {
            activity.showSmsRationale(new SmsPermissionCallback(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, 8);
    }

    /**
     * The activity forwards every permission result here. Example: an SMS request denied with
     * "don't ask again" arrives as code 8 with a denied entry; shouldShowRationale is then false,
     * so onSmsPermissionDenied runs.
     */
    static void handlePermissionResult(IndicatorLightActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.allGranted(grantResults)) {
                    activity.showPhoneStatePermissionPrompt();
                } else if (!PermissionUtils.shouldShowRationale(activity, answerCallPermissions)) {
                    activity.onAnswerCallPermissionPermanentlyDenied();
                } else {
                    activity.onAnswerCallPermissionDenied();
                }
                break;
            case 7:
                if (PermissionUtils.allGranted(grantResults)) {
                    activity.requestAnswerCallPermission();
                } else if (!PermissionUtils.shouldShowRationale(activity, callPermissions)) {
                    activity.onCallPermissionsDenied();
                } else {
                    activity.onCallPermissionsDeniedTemporarily();
                }
                break;
            case 8:
                if (PermissionUtils.allGranted(grantResults)) {
                    activity.enableSmsNotification();
                } else if (!PermissionUtils.shouldShowRationale(activity, smsPermissions)) {
                    activity.onSmsPermissionDenied();
                } else {
                    activity.onSmsPermissionDeniedTemporarily();
                }
                break;
            // Codes other than 6, 7 and 8 are ignored.
            default:
                break;
        }
    }

    /**
     * Each callback holds the activity weakly, so a pending rationale does not keep a destroyed
     * activity alive; proceed does nothing once the activity has been collected.
     */
    private static final class PhonePermissionCallback implements PermissionCallback {
        private final WeakReference<IndicatorLightActivity> activityRef;

        private PhonePermissionCallback(IndicatorLightActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            IndicatorLightActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getCallPermissions(), 7);
        }
    }

    private static final class AnswerCallPermissionCallback implements PermissionCallback {
        private final WeakReference<IndicatorLightActivity> activityRef;

        private AnswerCallPermissionCallback(IndicatorLightActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            IndicatorLightActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getAnswerCallPermissions(), 6);
        }
    }

    private static final class SmsPermissionCallback implements PermissionCallback {
        private final WeakReference<IndicatorLightActivity> activityRef;

        private SmsPermissionCallback(IndicatorLightActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            IndicatorLightActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getSmsPermissions(), 8);
        }
    }
}
