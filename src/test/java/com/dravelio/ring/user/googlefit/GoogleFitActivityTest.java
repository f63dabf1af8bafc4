package com.dravelio.ring.user.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.TodayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Google Fit as far as the code sets it out: the Google Fit screen, as its manifest entry starts it,
 * hosts the app's navigation graph on its start page. The code holds no Google Fit or Health
 * Connect calls beyond this, and nothing in it opens the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitActivityTest {

    @Test
    public void opensOnTheNavigationGraphsStartPage() {
        GoogleFitActivity screen = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        NavController navController = Navigation.findNavController(screen, R.id.nav_host_fragment_activity_main);
        assertEquals(R.id.navigation_today, navController.getCurrentDestination().getId());
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TodayFragment);
    }
}
