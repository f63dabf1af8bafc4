package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.dravelio.dahalo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
 * (ringsim.SimulatedRing) up first. It runs the main looper, follows each activity that a screen
 * starts, presses the button that a first run needs to go on, selects every tab of the main screen,
 * and writes a picture of each screen that it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File SCREENS = new File("target/screens");
    /** The buttons that take a first run on: the profile's done, the first-use guide's skip. */
    private static final int[] GO_ON = {R.id.btn_done, R.id.btn_function_guide_skip};
    private int pictures;

    @BeforeClass
    public static void startServers() throws IOException {
        LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RingShadows.install(app);
        SCREENS.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 8; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            picture(activity, activity.getClass().getSimpleName());
            BottomNavigationView tabs = activity.findViewById(R.id.nav_view);
            if (tabs != null) {
                for (int i = 0; i < tabs.getMenu().size(); i++) {
                    tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
                    idle();
                    picture(activity, "tab-" + tabs.getMenu().getItem(i).getTitle());
                }
            }
            intent = nextStarted(app);
            for (int i = 0; intent == null && i < GO_ON.length; i++) {
                View button = activity.findViewById(GO_ON[i]);
                if (button != null && button.isShown()) {
                    button.performClick();
                    intent = nextStarted(app);
                }
            }
        }
    }

    /** The activity that the app starts next, waiting up to 3 s for its timers and threads. */
    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent next = null;
        for (int wait = 0; next == null && wait < 30; wait++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        return next;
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
