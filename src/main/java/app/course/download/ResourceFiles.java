/*
 * Resolves a resource URL to a file in the music directory, named after the URL's file name.
 */
package app.course.download;

import android.content.Context;

import com.dravelio.ring.health.meditation.utils.MeditationFileUtils;

import java.io.File;

public final class ResourceFiles {
    private ResourceFiles() {
    }

    /**
     * Throws IllegalArgumentException when the URL yields no file name; getCourseFile relies on
     * this for its own validation.
     */
    public static File getResourceFile(Context context, String url) {
        String fileName = MeditationFileUtils.getFileName(url);
        if (fileName.isEmpty()) {
            throw new IllegalArgumentException("resource URL has no file name");
        }
        return new File(MeditationFileUtils.getMusicFilePath(context.getApplicationContext(), fileName));
    }
}
