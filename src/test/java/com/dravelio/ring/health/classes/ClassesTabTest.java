/*
 * Drives the Classes tab of the main screen with a simulated ring bound, and provides static
 * helpers that ClassesFlowTest also uses to open that tab and reach its fragments and list rows.
 * openTab must run before tabOf, onlineOf and listOf. tearDown destroys the screen a test stored
 * in main and unbinds the ring. Lists fill from the local classes server, so listOf polls until
 * rows arrive.
 */
package com.dravelio.ring.health.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.health.classes.ui.browse.CoachMainFragment;
import com.dravelio.ring.health.meditation.activity.LocalClassPlayActivity;
import com.dravelio.ring.health.meditation.ui.online.MeditationOnlineFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.BandManager;
import app.prefs.BandSettings;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;

/**
 * The Classes tab of a phone bound to a ring with classes: the coach course categories and
 * the online meditation classes come from the classes server, and a local class opens its player.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesTabTest {
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        main.destroy();
        BandManager.unbindBand(RuntimeEnvironment.getApplication());
        RingShadows.idle(1);
    }

    /** Opens the main screen of a phone bound to a ring with classes on its Classes tab. */
    static ActivityController<MainActivity> openTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The ring shadows are installed and the app's stored state is reset before the bound ring
        // is saved.
        RingShadows.install(app);
        RingShadows.freshApp(app);
        // Saves the simulated ring as bound, with its band state on and firmware type R1, so the
        // main screen shows the tabs of a ring with classes.
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        BandSettings.setFirmwareType("R1");
        // The tabs follow the bound ring's model, read again from its settings.
        BandModelManager.getInstance().setBandModel(null);
        // setup() takes the activity through create, start and resume before the Classes item is
        // selected.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_meditation);
        RingShadows.idle(2);
        // The main screen's permission request is no screen of the tab's.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    static Fragment tabOf(MainActivity main) {
        // The fragment the navigation host is currently showing, which is the Classes tab once
        // openTab has selected it.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row at this position of a list, brought into view and laid out. */
    static View rowAt(RecyclerView list, int position) {
        // scrollToPosition only takes effect at the next layout, so the list is measured and laid
        // out by hand, 1080 px wide and at most 4000 px tall.
        list.scrollToPosition(position);
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must fall within that laid-out area.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The online classes of the tab's meditation page. */
    static Fragment onlineOf(Fragment tab) {
        // Walks two levels of child fragments and keeps the last MeditationOnlineFragment it
        // meets, or null if there is none.
        Fragment online = null;
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            for (Fragment grandChild : child.getChildFragmentManager().getFragments()) {
                online = grandChild instanceof MeditationOnlineFragment ? grandChild : online;
            }
        }
        return online;
    }

    static RecyclerView listOf(Fragment fragment) {
        RecyclerView list = null;
        // Polls up to 60 times, idling the ring shadows before each look, until the fragment's rv
        // list exists and has rows; after 60 tries it returns whatever it last found, which
        // callers then assert on.
        for (int i = 0; i < 60 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            RingShadows.idle(1);
            list = fragment.requireView().findViewById(R.id.rv);
        }
        return list;
    }

    @Test
    public void theTabListsCoachAndOnlineClassesAndOpensALocalClass() {
        main = openTab();
        Fragment tab = tabOf(main.get());
        // The coach page is the tab's first child fragment.
        Fragment coach = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(coach instanceof CoachMainFragment);
        assertTrue(listOf(coach).getAdapter().getItemCount() > 0);

        // Switches the tab to its meditation page, which holds the falling-asleep card and the
        // online classes.
        tab.requireView().findViewById(R.id.tab_meditation).performClick();
        RingShadows.idle(2);
        View fallingAsleep = tab.requireView().findViewById(R.id.falling_cv);
        assertTrue(listOf(onlineOf(tab)).getAdapter().getItemCount() > 0);

        fallingAsleep.performClick();
        Intent local = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalClassPlayActivity.class.getName(), local.getComponent().getClassName());
        // The local class gets a streed extra of 1; the default of -1 would mean the extra is
        // missing.
        assertEquals(1, local.getIntExtra("streed", -1));
    }
}
