/*
 * Styles the period tab bars and reads this or another package's metadata through the
 * PackageManager. apply gives each existing tab its weight from its current selection, then
 * registers a listener that keeps the weights in step; setBold finds a tab's text by a depth-first
 * search of its view. The package helpers return a fallback value instead of throwing when the
 * lookup fails.
 */
package app.text;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Bold text on the selected tab of the period tab bars, and the app's name, version and signing
 * digest as the pages and requests show them.
 */
public final class TabLayoutStyler {

    private TabLayoutStyler() {
    }

    /** Makes the selected tab's text bold and the others normal, now and on every selection. */
    public static void apply(TabLayout tabLayout) {
        // Only tabs present now are styled here; a tab added later is styled only when the
        // listener sees it selected or unselected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setBold(tab, tab.isSelected());
            }
        }
        // Each call adds another listener, so styling the same bar twice leaves two listeners that
        // set the same weight.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setBold(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setBold(tab, false);
            }

            // A reselected tab is already bold, so nothing changes.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static void applyStyle(TabLayout tabLayout) {
        apply(tabLayout);
    }

    private static void setBold(TabLayout.Tab tab, boolean bold) {
        // The first TextView in depth-first order gets the style, so a custom tab view with
        // several texts styles only the first.
        TextView textView = findText(tab.view);
        if (textView != null) {
            // Typeface.create keeps the current family and changes only the style.
            textView.setTypeface(Typeface.create(textView.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // With no TextView found, setBold leaves the tab as it is.
        return null;
    }

    /** The installed package's label, or the package name when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            return String.valueOf(manager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name when this app's own package cannot be looked up.
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** Upper-case SHA-1 of the package's first signing certificate, "" when there is none. */
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned, so -1 prints as FF; two digits per byte give
                // 40 characters for the 20-byte digest.
                builder.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package, gives the same empty result as having no
            // certificate, so callers cannot tell the cases apart.
            return "";
        }
    }
}
