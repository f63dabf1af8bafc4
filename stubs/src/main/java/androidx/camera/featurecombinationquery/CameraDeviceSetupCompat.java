// Replacement for androidx.camera:camera-feature-combination-query (no registry here serves it),
// which CameraX's camera2 part links against: the members camera2 calls, answering whether the
// camera can run a session configuration. See CameraDeviceSetupCompatFactory for where the
// answer comes from.
package androidx.camera.featurecombinationquery;

import android.hardware.camera2.params.SessionConfiguration;

public interface CameraDeviceSetupCompat {

    SupportQueryResult isSessionConfigurationSupported(SessionConfiguration sessionConfig);

    final class SupportQueryResult {
        /** Nobody here can tell whether the configuration runs. */
        public static final int RESULT_UNDEFINED = 0;
        public static final int RESULT_SUPPORTED = 1;
        public static final int RESULT_UNSUPPORTED = 2;

        private final int supported;

        public SupportQueryResult(int supported) {
            this.supported = supported;
        }

        /** One of the RESULT_ constants. */
        public int getSupported() {
            return supported;
        }
    }
}
