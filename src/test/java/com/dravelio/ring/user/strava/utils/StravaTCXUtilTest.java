/*
 * Checks StravaTCXUtil.createTCXFile on a three-position running track written to a temporary
 * file, and on a cycling workout given no positions. The track is written as JSON, read back by
 * TrackPaceUtils.readGpxFile into GPXContentBean points, and passed with the workout record to the
 * exporter. The resulting file is read as UTF-8 and matched by substrings and tag counts. A
 * workout without a start date makes the exporter return false.
 */
package com.dravelio.ring.user.strava.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.gps.TrainingLocationPoint;
import com.dravelio.ring.user.strava.model.GPXContentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.text.JsonUtils;
import app.text.TrackPaceUtils;

/**
 * The export of a finished GPS workout: its track file, read back as positions, becomes a TCX
 * activity with one trackpoint per position.
 */
@RunWith(RobolectricTestRunner.class)
public class StravaTCXUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final long START = 1_772_000_000_000L;

    /**
     * Counts non-overlapping literal occurrences of tag; Pattern.quote keeps characters such as
     * '<' or '?' from being read as regex syntax.
     */
    private static int count(String text, String tag) {
        Matcher matcher = Pattern.compile(Pattern.quote(tag)).matcher(text);
        int n = 0;
        while (matcher.find()) {
            n++;
        }
        return n;
    }

    /**
     * Positions are five minutes apart, so the 600 training seconds span the three points, each
     * 0.001 degree further north; the heart rate list has a 0 in the middle, which the exporter
     * skips when interpolating.
     */
    private WorkOutRecordsEntity runWithTrack() throws Exception {
        File track = folder.newFile("track");
        try (FileWriter writer = new FileWriter(track)) {
            writer.write(JsonUtils.toJsonString(Arrays.asList(
                    new TrainingLocationPoint(30.0, 120.0, 2.5f, 5f, 10, START),
                    new TrainingLocationPoint(30.001, 120.0, 2.5f, 5f, 11, START + 300_000L),
                    new TrainingLocationPoint(30.002, 120.0, 2.5f, 5f, 12, START + 600_000L))));
        }
        WorkOutRecordsEntity entity = new WorkOutRecordsEntity();
        entity.setStartDate(new Date(START));
        entity.setTrainingSeconds(600);
        entity.setDistance(1000);
        // Written as 56 in the TCX, so calories are rounded to a whole number.
        entity.setCalories(55.6f);
        entity.setHrList("[100, 0, 140]");
        entity.setTrainingType(WorkOutTrainingType.GPS_RUNNING.getValue());
        entity.setFilePath(track.getPath());
        return entity;
    }

    @Test
    public void aGpsRunExportsItsTrackAsTcxTrackpoints() throws Exception {
        WorkOutRecordsEntity entity = runWithTrack();
        List<GPXContentBean> points = TrackPaceUtils.readGpxFile(new File(entity.getFilePath()), false);
        File out = folder.newFile("run.tcx");

        assertTrue(StravaTCXUtil.createTCXFile(out.getPath(), entity, points));
        String tcx = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);

        assertTrue(tcx.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TrainingCenterDatabase"));
        assertTrue(tcx.contains("<Activity Sport=\"Running\">"));
        assertTrue(tcx.contains("<Id>2026-02-25T06:13:20Z</Id>"));
        assertTrue(tcx.contains("<TotalTimeSeconds>600</TotalTimeSeconds><DistanceMeters>1000</DistanceMeters><Calories>56</Calories>"));
        assertEquals(3, count(tcx, "<Trackpoint>"));
        // The second point's time is five minutes after the Id, matching START + 300_000 ms.
        assertTrue(tcx.contains("<Time>2026-02-25T06:18:20Z</Time><Position><LatitudeDegrees>30.001</LatitudeDegrees>"));
        // Distance grows evenly to the total; heart rate is interpolated between the positive
        // samples 100 and 140.
        assertTrue(tcx.contains("<DistanceMeters>500</DistanceMeters><HeartRateBpm><Value>120</Value>"));
        // Worked: 1000 m spread evenly over three points gives 0, 500 and 1000, so the last
        // trackpoint holds the full distance and the last sample 140, and the document closes
        // right after it with nothing trailing.
        assertTrue(tcx.endsWith("<DistanceMeters>1000</DistanceMeters><HeartRateBpm><Value>140</Value></HeartRateBpm></Trackpoint></Track></Lap></Activity></Activities></TrainingCenterDatabase>"));
    }

    @Test
    public void aWorkoutWithoutTrackStillGetsStartAndEndPointsAndNoStartDateWritesNothing() throws Exception {
        WorkOutRecordsEntity entity = runWithTrack();
        // Only the type changes, and it maps to Sport "Biking".
        entity.setTrainingType(WorkOutTrainingType.GPS_CYCLING.getValue());
        File out = folder.newFile("ride.tcx");

        // A null point list is accepted: the trackpoints then come from the heart rate samples
        // alone and carry no positions.
        assertTrue(StravaTCXUtil.createTCXFile(out.getPath(), entity, null));
        String tcx = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(tcx.contains("<Activity Sport=\"Biking\">"));
        // Two positive heart rate samples, so the start and the end point.
        assertEquals(2, count(tcx, "<Trackpoint>"));
        assertEquals(0, count(tcx, "<Position>"));

        // With the start date cleared, createTCXFile returns false even for a fresh output file.
        entity.setStartDate(null);
        assertFalse(StravaTCXUtil.createTCXFile(folder.newFile("none.tcx").getPath(), entity, null));
    }
}
