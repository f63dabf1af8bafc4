package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.base.InProcessDownloader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import ringsim.RingShadows;
import stubs.server.LocalServer;

/**
 * The program's start (README: {@code mvn -B test -Dtest=AppStart}). Robolectric is the host: it
 * creates the manifest's Application, and this launches the manifest's launcher activity, as Android
 * does, with the server replacement (stubs.server.LocalServer) and the ring stand-in
 * (ringsim.SimulatedRing) up first. It runs the main looper and the services that the app starts,
 * follows each activity of the app that a screen starts (and goes back when one finishes), presses
 * once each button that a first run needs to go on (profile's done, the guide's skip, Today's add
 * ring, the connect reminder's OK, the scanned ring's row), selects every tab of the main screen,
 * and writes a picture of each screen that it reaches to target/screens/. The user grants the
 * Bluetooth and location permissions that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File SCREENS = new File("target/screens");
    /** What takes a first run on: profile, first-use guide, add a ring, its reminder, the scanned ring. */
    private static final int[] GO_ON = {R.id.btn_done, R.id.btn_function_guide_skip, R.id.iv_top_add, R.id.btn_ok,
            R.id.rcv_scan_devices};
    private final Set<Integer> pressed = new HashSet<>();
    private int pictures;

    @BeforeClass
    public static void startServers() throws IOException {
        LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RingShadows.install(app);
        // Android binds the file downloader's service (its own process) for the class and course downloads.
        InProcessDownloader.bind(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        SCREENS.mkdirs();
        Deque<Activity> back = new ArrayDeque<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int screens = 0; screens < 12; screens++) {
            if (intent != null) {
                if (activity != null) {
                    back.push(activity);
                }
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } else if (activity.isFinishing() && !back.isEmpty()) {
                activity = back.pop();
                // the ring that was just bound connects and syncs its history
                run(app, 40);
            } else {
                break;
            }
            idle();
            picture(activity, activity.getClass().getSimpleName());
            BottomNavigationView tabs = activity.findViewById(R.id.nav_view);
            if (tabs != null) {
                for (int i = 0; i < tabs.getMenu().size(); i++) {
                    tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
                    run(app, 2);
                    picture(activity, "tab-" + tabs.getMenu().getItem(i).getTitle());
                }
                tabs.setSelectedItemId(tabs.getMenu().getItem(0).getItemId());
            }
            intent = nextStarted(app);
            for (int i = 0; intent == null && !activity.isFinishing() && i < GO_ON.length; i++) {
                View button = activity.findViewById(GO_ON[i]);
                if (button != null && button.isShown() && pressed.add(GO_ON[i])) {
                    (button instanceof ViewGroup ? ((ViewGroup) button).getChildAt(0) : button).performClick();
                    intent = nextStarted(app);
                }
            }
        }
    }

    /** Lets the app's timers and threads, and the services that it started, run for halfSeconds/2 s. */
    private static void run(Application app, int halfSeconds) throws Exception {
        for (int i = 0; i < halfSeconds; i++) {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                        service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    /**
     * The app's activity that is started next, waiting up to 3 s for its timers and threads; the
     * system's own screens (such as the request to turn Bluetooth on) are passed over.
     */
    private static Intent nextStarted(Application app) throws InterruptedException {
        for (int wait = 0; wait < 30; wait++) {
            idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    return next;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG under target/screens. */
    private void picture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++pictures, name.replaceAll("\\W+", "_")));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
