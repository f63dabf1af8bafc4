/*
 * Turns speeds into pace text and colour resources and loads GPX track content. readGpxFile reads
 * either a plain JSON array file or a file of encrypted lines, where each line is decrypted by
 * DesDecryptor and parsed into one GPXContentBean. resolvePaceColor and formatPace share one pace
 * computation: 1000 divided by speed in metres per second, times 1.6 for imperial.
 */
package app.text;

import android.text.TextUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.strava.model.GPXContentBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import data.codec.DesDecryptor;

public class TrackPaceUtils {

    /**
     * Zero-pads values below 10 and marks minutes with ' and seconds with '', e.g. 5 and 7 give
     * "05'07''"; larger values print in full.
     */
    static String formatMinuteSecond(int minute, int second) {
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append("\'");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        sb.append("\'\'");
        return sb.toString();
    }

    /**
     * Null for a missing file, an IOException, or JSON that is empty or parses to null.
     */
    private static List<GPXContentBean> readGpxFromJson(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            String json = sb.toString();
            return JsonUtils.fromJsonListNullable(json, GPXContentBean[].class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * In encrypted mode each line is decrypted and parsed on its own, and reading stops at the
     * first empty line or at end of file. A line that fails to parse adds a null entry. Any
     * exception, including a null decrypt result reaching new String, discards every line read and
     * returns null.
     */
    public static List<GPXContentBean> readGpxFile(File file, boolean useEncrypt) {
        if (file == null || !file.exists()) {
            return null;
        }

        if (!useEncrypt) {
            return readGpxFromJson(file);
        }

        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            List<GPXContentBean> list = new ArrayList<>();
            DesDecryptor desDecryptor = new DesDecryptor();
            while (true) {
                String line = br.readLine();
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                byte[] decryptBuffer = desDecryptor.decryptOrNull(line.getBytes(StandardCharsets.UTF_8));
                String decryptJson = new String(decryptBuffer, StandardCharsets.UTF_8);
                GPXContentBean bean = JsonUtils.fromJsonSafe(decryptJson, GPXContentBean.class);
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zero speed maps to the easy-run colour. Pace bands in seconds: at least 420 easy run, 390 to
     * 420 marathon, 360 to 390 lactic acid, 330 to 360 anaerobic, below 330 interval run. For
     * example 2.5 m/s gives 400, the marathon band; a negative speed gives a negative pace and
     * falls through to interval run.
     */
    public static int resolvePaceColor(float speed, boolean isImperial) {
        if (speed == 0) {
            return R.color.function_gps_workout_easy_run;
        }

        // This is seconds per kilometre from speed in metres per second. For example, 2.5 m/s
        // gives 400 s. With isImperial, multiplying by 1.6 approximates seconds per mile.
        float pace = 1000f / speed;
        if (isImperial) {
            pace = pace * 1.6f;
        }

        AppLogger.log("resolvePaceToLineColor totalSecond : " + pace);

        if (pace >= 7 * 60) {
            return R.color.function_gps_workout_easy_run;
        }

        if (pace < 7 * 60 && pace >= 6.5 * 60) {
            return R.color.function_gps_workout_marathon;
        }

        if (pace < 6.5 * 60 && pace >= 6 * 60) {
            return R.color.function_gps_workout_lactic_acid;
        }

        if (pace < 6 * 60 && pace >= 5.5 * 60) {
            return R.color.function_gps_workout_anaerobic;
        }

        return R.color.function_gps_workout_interval_run;
    }

    /**
     * For example 3 m/s gives a pace of about 333.33 s, so 5 minutes and 33 seconds, "05'33''".
     * Zero speed, or more than 200 whole minutes, gives "00'00''".
     */
    public static String formatPace(float speed, boolean isImperial) {
        if (speed == 0) {
            return "00'00''";
        }

        float pace = 1000f / speed;
        if (isImperial) {
            pace = pace * 1.6f;
        }
        int minute = (int) (pace / 60);
        int second = (int) (pace % 60);
        if (200 < minute) {
            return"00'00''";
        }
        return formatMinuteSecond(minute, second);
    }

}
