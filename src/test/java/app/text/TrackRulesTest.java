/*
 * Tests track distance over GPS points, pace from distance and time, and the reading back of a
 * track file written as a JSON array of points. The distance calculator is used through an
 * anonymous subclass whose convert builds a point straight from latitude and longitude.
 * getDistance sums the legs between consecutive points and treats a paused point as a break. The
 * file test writes two points with JsonUtils, reads them as points with TrackFileUtils and as
 * export positions with TrackPaceUtils, and expects an empty list for a missing file.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.health.workout.gps.TrainingLocationPoint;
import com.dravelio.ring.user.strava.model.GPXContentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Distance and pace of a GPS workout from its points, and the track file that the map screen
 * writes and the statistics screen and the Strava export read back.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {

    /**
     * A fresh folder for each test, removed afterwards by the rule.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final TrackDistanceCalculator calculator = new TrackDistanceCalculator() {
        @Override
        public TrainingLocationPoint convert(double lat, double lng) {
            return new TrainingLocationPoint(lat, lng);
        }
    };

    /**
     * A point flagged as a pause; in the test its coordinates lie far from the rest.
     */
    private static TrainingLocationPoint paused(double lat, double lng) {
        TrainingLocationPoint point = new TrainingLocationPoint(lat, lng);
        point.setPause(true);
        return point;
    }

    @Test
    public void distanceSumsLegsAndRestartsAfterAPause() {
        // 0.001 degree of latitude is about 111 m.
        List<TrainingLocationPoint> straight = Arrays.asList(
                calculator.convert(30.000, 120.0), calculator.convert(30.001, 120.0),
                calculator.convert(30.002, 120.0));
        int twoLegs = calculator.getDistance(straight);
        // Two legs of about 111 m give roughly 222 m; the range allows a metre or two either way.
        assertTrue("two legs of about 111 m: " + twoLegs, twoLegs >= 220 && twoLegs <= 224);

        // The pause breaks the track: the jump back to the start and on adds nothing.
        List<TrainingLocationPoint> withPause = Arrays.asList(
                calculator.convert(30.000, 120.0), calculator.convert(30.001, 120.0),
                paused(31.0, 121.0), calculator.convert(30.000, 120.0), calculator.convert(30.001, 120.0));
        // Only the first and the last leg are counted, so the total equals the straight track's;
        // an empty list gives 0.
        assertEquals(twoLegs, calculator.getDistance(withPause));
        assertEquals(0, calculator.getDistance(Arrays.asList()));
    }

    @Test
    public void paceIsSecondsPerKilometreOrMile() {
        // 5000 m in 1500 s is 1500 / 5 = 300 s per km; results are truncated to whole seconds, as
        // 482.8 becomes 482 below.
        assertEquals(300, TrackFileUtils.calculatePace(5000, 1500, false));
        // 5000 m is 3.107 miles: 1500 s / 3.107 = 482 s per mile.
        assertEquals(482, TrackFileUtils.calculatePace(5000, 1500, true));
        // A zero distance or a zero time gives 0 instead of a division by zero.
        assertEquals(0, TrackFileUtils.calculatePace(0, 1500, false));
        assertEquals(0, TrackFileUtils.calculatePace(5000, 0, false));
        // 2.5 m/s is 400 s per km.
        assertEquals("06'40''", TrackPaceUtils.formatPace(2.5f, false));
    }

    @Test
    public void theTrackFileReadsBackAsPointsAndAsExportPositions() throws IOException {
        // The third argument reads back as speed, the fifth as altitude and the sixth as the
        // timestamp.
        TrainingLocationPoint first = new TrainingLocationPoint(30.0, 120.0, 2.5f, 5f, 12.0, 1_700_000_000_000L);
        TrainingLocationPoint second = new TrainingLocationPoint(30.001, 120.002, 3f, 6f, 14.0, 1_700_000_005_000L);
        // The file is named with the same number as the first point's timestamp.
        File file = folder.newFile("1700000000000");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(JsonUtils.toJsonString(Arrays.asList(first, second)));
        }

        // The JSON array written above parses back into the same two points.
        List<TrainingLocationPoint> points = TrackFileUtils.readTrackPoints(file.getPath());
        assertEquals(2, points.size());
        assertEquals(120.002, points.get(1).getLongitude(), 1e-9);
        assertEquals(14.0, points.get(1).getAltitude(), 1e-9);
        assertEquals(3f, points.get(1).getSpeed(), 1e-6);

        // The same file read as export positions keeps each point's latitude and millisecond
        // timestamp.
        List<GPXContentBean> positions = TrackPaceUtils.readGpxFile(file, false);
        assertEquals(30.001, positions.get(1).getLatitude(), 1e-9);
        assertEquals(1_700_000_005_000L, positions.get(1).getTimestamp());

        // A path with no file behind it gives an empty list rather than throwing.
        assertTrue(TrackFileUtils.readTrackPoints(new File(folder.getRoot(), "missing").getPath()).isEmpty());
    }
}
