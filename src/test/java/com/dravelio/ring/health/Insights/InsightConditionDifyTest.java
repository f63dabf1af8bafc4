/*
 * Checks that InsightConditionDify builds its request from stored day records and that saving the
 * answer stores today's InsightEntity, which InsightDetailActivity then shows. Before each test,
 * setUp opens the test database and starts LocalServer. The first test polls the repository until
 * the stored insight appears. The second test reads the tag names out of the request JSON.
 */
package com.dravelio.ring.health.Insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.health.Insights.activity.InsightDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.db.proxy.InsightRepository;
import app.db.proxy.ZenneVikDaoProxy;
import app.util.DateUtils;
import db.TestDatabase;
import stubs.server.LocalServer;

/** Today's insight: the user's data goes to the insights service, its answer is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class InsightConditionDifyTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.open();
        // Started before each test so that the request saveMessage sends gets an answer, which is
        // what later produces the stored insight.
        LocalServer.start();
    }

    @Test
    public void theServiceAnswerOpensInTheInsightPage() throws Exception {
        InsightConditionDify insight = new InsightConditionDify(RuntimeEnvironment.getApplication());
        // The insight is stored after saveMessage returns, not during the call, so the lines below
        // have to wait for it.
        insight.saveMessage(insight.getCondition());
        InsightRepository repository = new InsightRepository();
        // The deadline is 10 s. Each round sleeps 50 ms and then idles the main looper so
        // callbacks posted there can run, which gives at most about 200 rounds. The loop stops as
        // soon as an insight for today exists.
        long end = System.currentTimeMillis() + 10_000;
        while (repository.getByDate(new Date()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        InsightEntity stored = repository.getByDate(new Date());
        assertNotNull(stored);
        assertEquals(1, stored.getSuggest());

        // The activity is built with the default intent and is expected to show today's stored
        // title and content as they are.
        InsightDetailActivity page = Robolectric.buildActivity(InsightDetailActivity.class).setup().get();
        assertEquals(stored.getTitle(), ((TextView) page.findViewById(R.id.sv_tv_insight_title)).getText().toString());
        assertEquals(stored.getContent(), ((TextView) page.findViewById(R.id.sv_tv_insight_content)).getText().toString());
    }

    @Test
    public void onlyYesterdaysSelectedTagsAreSent() throws Exception {
        ZenneVikEntity day = new ZenneVikEntity();
        day.setDate(DateUtils.addDays(new Date(), -1));
        day.setMoodValue(3);
        day.setSelectedDefaultEatTags("[1]");
        ZenneVikDaoProxy.getInstance().insertEntity(day);
        String condition = new InsightConditionDify(RuntimeEnvironment.getApplication()).getCondition();
        // The "[1]" eat tag stored on yesterday's record must come out under inputs.tags as the
        // name "Caffeine", not as the id.
        assertEquals("Caffeine", new JSONObject(condition).getJSONObject("inputs").getString("tags"));
    }
}
