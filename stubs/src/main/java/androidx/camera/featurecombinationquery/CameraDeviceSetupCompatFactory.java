// Replacement for androidx.camera:camera-feature-combination-query (no registry here serves it):
// hands each query on to the framework's CameraDevice.CameraDeviceSetup where the camera offers
// one (Android 15 on), and answers RESULT_UNDEFINED where it doesn't or the camera can't be
// reached. No Play services provider is consulted.
package androidx.camera.featurecombinationquery;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.camera.featurecombinationquery.CameraDeviceSetupCompat.SupportQueryResult;

public class CameraDeviceSetupCompatFactory {
    private final CameraManager cameraManager;

    public CameraDeviceSetupCompatFactory(Context context) {
        cameraManager = context.getSystemService(CameraManager.class);
    }

    public CameraDeviceSetupCompat getCameraDeviceSetupCompat(String cameraId) {
        return sessionConfig -> {
            int supported = SupportQueryResult.RESULT_UNDEFINED;
            try {
                if (Build.VERSION.SDK_INT >= 35 && cameraManager.isCameraDeviceSetupSupported(cameraId)) {
                    supported = cameraManager.getCameraDeviceSetup(cameraId).isSessionConfigurationSupported(sessionConfig)
                            ? SupportQueryResult.RESULT_SUPPORTED
                            : SupportQueryResult.RESULT_UNSUPPORTED;
                }
            } catch (CameraAccessException e) {
                // the camera can't be reached to ask: undecided
            }
            return new SupportQueryResult(supported);
        };
    }
}
