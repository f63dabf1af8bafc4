/*
 * Checks that the edit-card and today view models share one stored card layout. The today list is
 * saved first so that loadCardGroups has cards to split into pinned, secondary and other groups.
 * The first secondary card is then moved to the other group, and all three groups are saved back.
 */
package com.dravelio.ring.health.editcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravelio.ring.health.ItemData;
import com.dravelio.ring.health.TodayViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.card.EditCardMetric;

/** Editing the today cards: a card moved below the divider leaves the home page but stays listed. */
@RunWith(RobolectricTestRunner.class)
public class BandEditCardViewModelTest {

    @Test
    public void cardMovedOutOfHomeIsHiddenFromTheTodayTab() {
        Application app = RuntimeEnvironment.getApplication();
        TodayViewModel today = new TodayViewModel(app);
        today.saveTodayCardList();

        BandEditCardViewModel edit = new BandEditCardViewModel(app);
        BandEditCardViewModel.CardGroups groups = edit.loadCardGroups();
        List<EditCardMetric> shown = new ArrayList<>(groups.getSecondaryCards());
        List<EditCardMetric> hidden = new ArrayList<>(groups.getOtherCards());
        EditCardMetric moved = shown.remove(0);
        hidden.add(moved);
        edit.saveCardGroups(new BandEditCardViewModel.CardGroups(groups.getPinnedCards(), shown, hidden));

        // The moved card's type must now be missing from the home list yet still present in the
        // full card list.
        ItemData card = new ItemData(moved.getType());
        assertFalse(today.getHomeCardList().contains(card));
        assertTrue(today.getCardList().contains(card));
    }
}
