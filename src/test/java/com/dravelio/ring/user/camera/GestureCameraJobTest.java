package com.dravelio.ring.user.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnection;
import com.dravelio.ring.user.UserItemModel;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.device.BandManager;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;

/**
 * The remote shutter against the ring stand-in and Robolectric's camera: the Me screen's
 * gesture camera item opens the camera screen (its gesture guide first), CameraX binds preview and
 * capture to the back camera and the screen switches the ring's shutter on; the ring's camera
 * gesture starts the three-second countdown, at whose end the picture is taken; leaving the screen
 * switches the ring's shutter off. No camera frames arrive under Robolectric (the preview view gets
 * no surface, so the capture session is never configured): the picture is never saved, and the
 * capture ends in the screen's error callback when leaving closes the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureCameraJobTest {
    private Application app;
    private SimulatedRing ring;

    private static void idle() {
        RingShadows.idle(10);
    }

    /** A phone camera: the streams CameraX asks for, in the internal formats (BLOB, PRIVATE, YUV). */
    private void addCamera(String id, int lensFacing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[]{0x21, 0x22, 0x23}) {
            for (Size size : new Size[]{new Size(1920, 1080), new Size(640, 480), new Size(320, 240)}) {
                streams.addOutputSize(format, size);
            }
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    @BeforeClass
    public static void startServers() throws IOException {
        LocalServer.start();
    }

    @Before
    public void connectBoundRing() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        addCamera("1", CameraMetadata.LENS_FACING_FRONT);
        ring = RingShadows.connectBound(app, "R1");
        assertTrue(BleConnection.getInstance().isConnected());
    }

    @After
    public void unbind() {
        BandManager.unbindBand(app);
        idle();
    }

    @Test
    public void ringGestureCountsDownAndTakesThePicture() {
        Intent open = RingShadows.openMeRow(UserItemModel.SettingType.GESTURE_CAMERA);

        ActivityController<GestureCameraActivity> controller = Robolectric.buildActivity(GestureCameraActivity.class, open).setup();
        GestureCameraActivity camera = controller.get();
        assertEquals(GestureCameraDescriptionActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        idle();

        assertTrue(ring.makeCameraGesture());
        RingShadows.idle(2);
        TextView countDown = camera.findViewById(R.id.tv_camera_count_down);
        assertTrue(countDown.isShown());
        // the countdown ticks on Rx's clock: three seconds, then the picture is taken
        for (int i = 0; i < 20 && countDown.getVisibility() != View.GONE; i++) {
            idle();
        }
        assertEquals(View.GONE, countDown.getVisibility());

        controller.pause().stop();
        idle();
        assertFalse(ring.makeCameraGesture());
        // With no frame the capture waits until leaving closes the camera; the screen's error
        // callback gets that.
        boolean captureEnded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            captureEnded |= item.msg.contains("onError exception:androidx.camera.core.ImageCaptureException");
        }
        assertTrue(captureEnded);
    }

    @Test
    public void shutterTappedBeforeTheCameraIsBoundLeavesTheShutterWorking() {
        ActivityController<GestureCameraActivity> controller = Robolectric.buildActivity(GestureCameraActivity.class,
                RingShadows.openMeRow(UserItemModel.SettingType.GESTURE_CAMERA)).create().start().postCreate(null);
        GestureCameraActivity camera = controller.get();
        // tapped as the screen resumes, before CameraX has bound the capture
        camera.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                camera.findViewById(R.id.iv_shutter).performClick();
            }
        });
        controller.resume().visible();
        idle();

        assertTrue(ring.makeCameraGesture());
        RingShadows.idle(2);
        assertTrue(camera.findViewById(R.id.tv_camera_count_down).isShown());
        controller.pause().stop();
    }
}
