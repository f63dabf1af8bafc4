/*
 * Checks PermissionUtils with Robolectric granting permissions: hasSelfPermissions holds only when
 * every named permission is granted, and verifyPermissions refuses an empty result array or any
 * PERMISSION_DENIED among the results.
 */
package permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void everyPermissionMustBeGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasSelfPermissions(app, Manifest.permission.CAMERA));
        // ACCESS_FINE_LOCATION is not granted here, so one missing permission makes the whole
        // check false.
        assertFalse(PermissionUtils.hasSelfPermissions(app, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void anEmptyOrPartlyRefusedResultIsNoGrant() {
        // An empty result list counts as not granted.
        assertFalse(PermissionUtils.verifyPermissions());
        assertFalse(PermissionUtils.verifyPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));
        assertTrue(PermissionUtils.verifyPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
    }
}
