package com.dravelio.ring.user.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.ble.BleConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.BandSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * Binding the ring against the ring stand-in: the connect reminder leads to the scan screen, which lists the
 * ring and offers its help; tapping the ring binds it, and the band service connects it;
 * removing it on the Me tab clears it, and the Me header with it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindRingJobTest {
    @Test
    public void scanListsTheRingAndBindingConnectsUntilUnbound() {
        Application app = RuntimeEnvironment.getApplication();
        // the shared test database, before the app's stores first bind to one, with the start's
        // default user
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        RingShadows.install(app);
        RingShadows.freshApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // the bundled band configuration, which names the ring's model, is read in
        RingShadows.idle(4);

        DeviceConnectReminderActivity reminder = Robolectric.buildActivity(DeviceConnectReminderActivity.class,
                DeviceScanActivity.getCallingIntent(app)).setup().get();
        reminder.findViewById(R.id.btn_ok).performClick();
        Intent scanIntent = shadowOf(reminder).getNextStartedActivity();
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, scanIntent).setup().get();
        RingShadows.idle(2);
        RecyclerView list = scan.findViewById(R.id.rcv_scan_devices);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_device_name);
        assertEquals(SimulatedRing.NAME, name.getText().toString());
        // the help under an empty list opens the scan help
        ((BandScanAdapter) list.getAdapter()).getEmptyLayout().findViewById(R.id.tv_look_help).performClick();
        assertEquals(ScanHelpActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(0).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(SimulatedRing.ADDRESS, BandSettings.getMacAddress());
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BandConnectService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 10 && !BleConnectionManager.getInstance().isConnected(); i++) {
            RingShadows.idle(2);
        }
        assertTrue(BleConnectionManager.getInstance().isConnected());

        // Me tab → Remove device → confirm: the header leaves the ring for the add-device button
        BaseQuickAdapter<?, ?> me = (BaseQuickAdapter<?, ?>) ((RecyclerView) RingShadows.showMeScreen().requireView()
                .findViewById(R.id.rcv_user_band_options)).getAdapter();
        me.getHeaderLayout().findViewById(R.id.btn_user_remove_device).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        RingShadows.idle(8);
        assertFalse(BandSettings.isBandBound());
        assertFalse(BleConnectionManager.getInstance().isConnected());
        assertNotNull(me.getHeaderLayout().findViewById(R.id.btn_bound_device));
        assertNull(me.getHeaderLayout().findViewById(R.id.tv_user_device_name));
    }
}
