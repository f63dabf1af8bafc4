/*
 * Starts MainActivity under Robolectric on a freshly opened test database and walks its bottom
 * navigation. Each tab is selected and the main looper idled; the NavController must then stand on
 * that item's destination with a visible primary fragment. The first tab shows TodayFragment and
 * the user tab shows UserSettingFragment.
 */
package com.dravelio.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.TodayFragment;
import com.dravelio.ring.user.UserSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/** The main screen builds its bottom tabs, and each tab shows its fragment through the graph. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyBottomTabShowsItsFragment() {
        // The tabs' repositories keep the first database they see for the whole JVM; the fresh
        // one replaces the one where RingApplication's start stored the default user.
        TestDatabase.open();
        // Stores the default user again, this time in the database that was just opened.
        UserInfoHelper.getInstance().createDefaultUserInfo();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Runs the tasks that setup posted to the main looper, so the first destination is in
        // place before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView navView = main.findViewById(R.id.nav_view);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        NavController controller = host.getNavController();
        Menu menu = navView.getMenu();

        // The first menu item is the Today tab and the last is the user tab; the graph starts on
        // Today.
        assertEquals(R.id.navigation_today, menu.getItem(0).getItemId());
        assertEquals(R.id.navigation_user, menu.getItem(menu.size() - 1).getItemId());
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TodayFragment);

        // Walks the tabs from last to first so that the loop ends back on Today; each selection
        // only takes effect in the controller once the looper is idled.
        for (int i = menu.size() - 1; i >= 0; i--) {
            int itemId = menu.getItem(i).getItemId();
            navView.setSelectedItemId(itemId);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(itemId, controller.getCurrentDestination().getId());
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertNotNull(shown);
            // isVisible also needs the fragment added with its view attached, so this checks that
            // the tab was really shown.
            assertTrue(shown.isVisible());
        }
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TodayFragment);
        // Selecting the user tab once more checks a direct switch from Today to
        // UserSettingFragment.
        navView.setSelectedItemId(R.id.navigation_user);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof UserSettingFragment);
        // Its tabs stay registered with the app's event channels until it is destroyed.
        screen.destroy();
    }
}
