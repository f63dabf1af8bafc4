package com.dravelio.ring.health.zennevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.util.DateUtils2;
import app.zennevik.ZenneVikState;
import db.TestDatabase;

/** The mood page: a mood with a tag and a diary is recorded and read back for its day. */
@RunWith(RobolectricTestRunner.class)
public class ZenneVikViewModelTest {

    private final Date today = DateUtils2.getDayStart(new Date());

    @Before
    public void setUp() {
        TestDatabase.open();
    }

    @Test
    public void aMoodWithTagsIsRecordedAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        ZenneVikViewModel page = new ZenneVikViewModel(app);
        page.loadEntry(today);
        assertFalse(page.getHasMood().getValue());
        page.setMoodValue(80);
        ZenneVikState eat = page.getEatTags().getValue().get(0);
        page.toggleTag(eat);
        shadowOf(Looper.getMainLooper()).idle();
        page.saveEntry(today, "a walk by the sea");

        ZenneVikViewModel again = new ZenneVikViewModel(app);
        again.loadEntry(today);
        assertTrue(again.getHasMood().getValue());
        assertEquals(Integer.valueOf(80), again.getMoodValue().getValue());
        assertEquals("a walk by the sea", again.getUserDiary().getValue());
        assertTrue(again.getEatTags().getValue().get(0).isSelected());
        assertFalse(again.getEatTags().getValue().get(1).isSelected());
    }
}
