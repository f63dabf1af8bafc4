/*
 * Reads and writes track files and formats run statistics. writeTextFile resolves its target
 * through getTrackFile, which sits in the run directory from StoragePaths. readTrackPoints takes a
 * full path instead and parses a JSON array of TrainingLocationPoint through
 * JsonUtils.fromJsonList. formatPaceLabel and calculatePace work on plain numbers.
 */
package app.text;

import android.text.TextUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.StoragePaths;
import com.dravelio.ring.health.workout.gps.TrainingLocationPoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.DecimalUtils;
import app.util.UnitConverter;

public class TrackFileUtils {

    /**
     * Creates the run directory and an empty file when missing; null for an empty name. If
     * creation throws, the exception is printed and the File is still returned.
     */
    private static File getTrackFile(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }

        File dir = new File(StoragePaths.getRunDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, filename);
        if(!file.exists()) {
            try {
                // 重新创建
                file.createNewFile();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    // 保存到文件
    public static File writeTextFile(String filename, String text) {
        // FileWriter without an append flag, so existing content is replaced. filename must be
        // non-empty, because getTrackFile returns null for an empty name.
        File file = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            file = getTrackFile(filename);
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(text);

            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The File is returned even when writing failed, so a non-null result does not mean
            // the text was saved.
            return file;
        }
        return file;
    }

    /**
     * Fills the pace_format string resource with zero-padded values, e.g. 5 and 7 become "05" and
     * "07".
     */
    public static String formatPaceLabel(int minute, int second) {
        return RingApplication.getAppContext().getString(
                R.string.pace_format,
                DecimalUtils.formatWithPattern(minute, "00"),
                DecimalUtils.formatWithPattern(second, "00")
        );
    }

    /**
     * An empty path or missing file gives an empty list, and an IOException is printed and gives
     * one too. Lines are joined without separators, which JSON tolerates. Gson parse errors are
     * not IOExceptions and propagate.
     */
    public static List<TrainingLocationPoint> readTrackPoints(String path) {
        if (TextUtils.isEmpty(path)) {
            return new ArrayList<>();
        }

        File file = new File(path);
        if (!file.exists()) {
            return new ArrayList<>();
        }

        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            // 读取Json
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString();

            // 解析为对象
            return JsonUtils.fromJsonList(json, TrainingLocationPoint[].class);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Seconds per kilometre, or per mile with isImperial, truncated toward zero. For example, 5000 m
     * in 1500 s gives 300. Non-positive inputs give 0.
     */
    public static int calculatePace(int distanceMeters, int durationSeconds, boolean isImperial) {
        if (distanceMeters <= 0 || durationSeconds <= 0) {
            return 0;
        }
        double distance = isImperial ? UnitConverter.metersToMiles(distanceMeters) : distanceMeters / 1000.0;
        // Guards against a converted distance that is not positive, which would otherwise divide
        // by zero or go negative.
        if (distance <= 0) {
            return 0;
        }
        return (int) (durationSeconds / distance);
    }
}
