package tmpcheck;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resources() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Dahalo", c.getString(com.dravelio.dahalo.R.string.app_name));
        new BottomNavigationView(new ContextThemeWrapper(c, com.google.android.material.R.style.Theme_MaterialComponents_Light));
    }
}
