package com.dravelio.ring.user.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.user.UserItemModel;
import com.dravelio.ring.user.firmware.warranty.ActivationStateBean;
import com.dravelio.ring.user.firmware.warranty.WarrantyInformationActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.db.proxy.AlarmRepository;
import app.prefs.BandSettings;
import app.prefs.WarrantySettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;
import ble.session.FirmwareStore;

/**
 * The firmware upgrade against the ring stand-in and the firmware service replacement: the check that runs when
 * the bound ring connects finds a newer firmware, the Me screen's firmware item leads to the
 * upgrade screen, the upgrade downloads the image and writes it to the ring, and the ring then
 * reports the new version on the firmware information screen; a factory reset from the firmware
 * screen clears the ring, which restarts, and the reset screen reports it done once the ring is
 * back; a ring that comes back in its bootloader is offered the repair, which writes the newer
 * firmware to it; the warranty that the app starts on the ring is uploaded once the ring reports
 * it active, and shown on the warranty screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobTest {
    private Application app;
    private SimulatedRing ring;

    /** Lets the link, the app's timers and the network threads run. */
    private static void idle() {
        RingShadows.idle(10);
    }

    @BeforeClass
    public static void startServers() throws IOException {
        LocalServer.start();
    }

    @Before
    public void connectBoundRing() {
        app = RuntimeEnvironment.getApplication();
        // what the connection's firmware check reads (the fresh start keeps both)
        BandSettings.setMcuPlatform(2);
        FirmwareStore.getInstance().setVersionInfo(null);
        ring = RingShadows.connectBound(app, "R1");
        assertTrue(BleConnection.getInstance().isConnected());
        idle();
    }

    @After
    public void closeLink() {
        BleConnectionManager.getInstance().disconnect(false);
        BleConnectionManager.getInstance().closeGatt();
    }

    @Test
    public void upgradeFromTheMeScreenPutsTheNewFirmwareOnTheRing() {
        // the connection's firmware check asks the update service on a network thread
        for (int i = 0; i < 10 && FirmwareStore.getInstance().getVersionInfo() == null; i++) {
            idle();
        }
        Intent menu = RingShadows.openMeRow(UserItemModel.SettingType.FIRMWARE);

        FirmwareActivity firmwareScreen = Robolectric.buildActivity(FirmwareActivity.class, menu).setup().get();
        assertTrue(firmwareScreen.findViewById(R.id.iv_item_badge).isShown());
        firmwareScreen.findViewById(R.id.rl_firmware_upgrade).performClick();
        Intent upgrade = shadowOf(firmwareScreen).getNextStartedActivity();

        FirmwareUpgradeActivity upgradeScreen = Robolectric.buildActivity(FirmwareUpgradeActivity.class, upgrade).setup().get();
        upgradeScreen.findViewById(R.id.btn_upgrade).performClick();
        idle();
        assertEquals(app.getString(R.string.firmware_upgrade_upgrade_success),
                ((TextView) upgradeScreen.findViewById(R.id.tv_current_version)).getText().toString());

        BleManager.getInstance().queryFirmwareVersionWithDefaultCallback();
        idle();
        FirmwareInformationActivity information = Robolectric.buildActivity(FirmwareInformationActivity.class).setup().get();
        assertEquals("RNG-R12-1.3.0", ((TextView) information.findViewById(R.id.tv_firmware_version)).getText().toString());
    }

    @Test
    public void factoryResetClearsTheRingWhichComesBack() {
        BleManager.getInstance().sendAlarm(new CRPAlarmInfo(0, 7, 30, 0, true));
        idle();
        FirmwareActivity firmwareScreen = Robolectric.buildActivity(FirmwareActivity.class).setup().get();
        firmwareScreen.findViewById(R.id.rl_firmware_reset).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class,
                shadowOf(firmwareScreen).getNextStartedActivity()).setup().get();
        // the ring restarts, and the app connects again after 3 s
        idle();
        for (int i = 0; i < 10 && !BleConnection.getInstance().isConnected(); i++) {
            idle();
        }
        assertEquals(app.getString(R.string.firmware_reset_succed_title),
                ((TextView) reset.findViewById(R.id.tv_reset_state)).getText().toString());
        // the ring no longer holds the alarm it was given
        AlarmRepository alarms = new AlarmRepository();
        alarms.deleteAll();
        BleManager.getInstance().queryAllAlarm();
        idle();
        assertTrue(alarms.getAll().isEmpty());
    }

    @Test
    public void ringBackInItsBootloaderIsRepairedWithTheNewFirmware() {
        FirmwareActivity host = Robolectric.buildActivity(FirmwareActivity.class).setup().get();
        ring.restartInBootloader();
        // the app connects again after 3 s, finds the bootloader and offers the repair; the sync
        // may also show a goal-reached prompt, depending on what earlier tests in this process left
        MaterialDialog offer = null;
        for (int i = 0; i < 10 && offer == null; i++) {
            idle();
            offer = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(MaterialDialog.class::isInstance).findFirst().orElse(null);
        }
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        GoodixBootloaderRepairActivity repair = Robolectric.buildActivity(GoodixBootloaderRepairActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the repair drops the link and waits for the ring to come back in its bootloader
        for (int i = 0; i < 20 && !repair.isFinishing(); i++) {
            idle();
        }
        assertTrue(repair.isFinishing());
        assertEquals("RNG-R12-1.3.0", ring.getFirmwareVersion());
    }

    @Test
    public void warrantyStartedOnTheRingIsUploadedAndShown() throws IOException {
        // On connecting, a ring that was never activated is told to start its warranty.
        ActivationStateBean started = WarrantySettings.getWarrantyInfo();
        assertEquals(CRPActivationState.ACTIVATING, started.getActivationState());
        // A day later the app activates the ring and reads the activation back.
        WarrantySettings.saveWarrantyInfo(new ActivationStateBean(CRPActivationState.ACTIVATING,
                started.getCode(), new Date(System.currentTimeMillis() - 25 * 3600_000L)));
        BleManager.getInstance().queryActivationState();
        idle();
        BleManager.getInstance().queryActivationState();
        idle();
        assertEquals("2", LocalServer.start().product.warranties.get(SimulatedRing.ADDRESS).get("active_status"));

        FirmwareActivity firmwareScreen = Robolectric.buildActivity(FirmwareActivity.class).setup().get();
        firmwareScreen.findViewById(R.id.rl_warranty).performClick();
        WarrantyInformationActivity warranty = Robolectric.buildActivity(WarrantyInformationActivity.class,
                shadowOf(firmwareScreen).getNextStartedActivity()).setup().get();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(started.getCode())),
                ((TextView) warranty.findViewById(R.id.tv_activation_date)).getText().toString());
    }
}

