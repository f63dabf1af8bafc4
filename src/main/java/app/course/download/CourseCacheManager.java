/*
 * Implements ClassCacheStore with the FileDownloader queue and RxJava. getClassFile downloads one
 * resource file to the music path and reports progress; observeClassDownload downloads a course
 * archive, unzips it into a directory and reports downloading, verifying, unzipping and ready
 * states. Both flows are deferred, so file checks and downloads happen per subscription, and a
 * file already on disk short-circuits to ready. startDownload turns listener callbacks into
 * emitter events carried as ProgressState, which the flows then map to CourseDownloadState. Marker
 * files in the course directory record the unzip result for isCourseReady.
 */
package app.course.download;

import android.content.Context;

import classes.ClassCacheStore;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;
import com.dravelio.ring.health.meditation.base.DownloaderProvider;
import com.dravelio.ring.health.meditation.utils.MeditationFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import app.util.NetworkUtil;
import app.utils.ZipUtils;

public final class CourseCacheManager implements ClassCacheStore {

    /**
     * Stores the application context so a passed Activity is not retained by this object.
     */
    private final Context context;

    public CourseCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Observable<CourseDownloadState> getClassFile(String classUrl) {
        // Defer runs the file check and any download at subscribe time, separately for each
        // subscriber.
        return Observable.defer(() -> observeState(classUrl));
    }

    /**
     * A blank URL throws inside defer, so it reaches the subscriber as onError rather than at the
     * call site.
     */
    private ObservableSource observeState(String classUrl) {
        requireNonEmpty(classUrl);

        File file = getCourseFile(classUrl);
        if (isNonEmptyFile(file)) {
            return Observable.just(CourseDownloadState.ready());
        }

        Observable stateStream = createDownloadObservable(classUrl, file);
        // Maps the raw progress stream: the finished item becomes ready, every earlier item
        // becomes downloading with its percent.
        return stateStream.map(ignored -> {
            ProgressState state = (ProgressState) ignored;
            if (isFinished(state)) {
                return CourseDownloadState.ready();
            }
            return CourseDownloadState.downloading(getPercent(state));
        });
    }

    @Override
    public Observable<CourseDownloadState> observeClassDownload(String classUrl) {
        return Observable.defer(() -> resolveCourse(classUrl));
    }

    /**
     * If isClassDownloading reports the unpacked course as ready, no archive work happens and a
     * single ready state is emitted.
     */
    private ObservableSource resolveCourse(String classUrl) {
        requireNonEmpty(classUrl);
        if (isClassDownloading(classUrl)) {
            return Observable.just(CourseDownloadState.ready());
        }

        File archive = archiveFile(classUrl);
        Observable downloadOrReady;
        // A non-empty archive left by an earlier run is reused and goes straight to unzipping.
        if (isNonEmptyFile(archive)) {
            downloadOrReady = Observable.just(ProgressState.complete(archive));
        } else {
            downloadOrReady = createDownloadObservable(classUrl, archive);
        }
        // concatMap keeps order, so all download percentages are emitted before the unzip states
        // of the finished item.
        return downloadOrReady.concatMap(state -> resolveDownload(archive, classUrl, (ProgressState) state));
    }

    /**
     * Unfinished items pass through as downloading; the finished item is replaced by the unzip
     * stream.
     */
    private ObservableSource resolveDownload(File archive, String classUrl, ProgressState state) {
        if (!isFinished(state)) {
            return Observable.just(CourseDownloadState.downloading(getPercent(state)));
        }
        return unzipCourse(archive, courseDirFor(classUrl));
    }

    private Observable createDownloadObservable(String classUrl, File archive) {
        // The emitter body runs on the subscribing thread, once per subscription.
        return Observable.create(emitter -> startDownload(archive, classUrl, emitter));
    }

    /**
     * Fails fast with an IOException when there is no network or the archive's parent directory
     * cannot be created.
     */
    private void startDownload(File archive, String classUrl, ObservableEmitter emitter) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            emitter.onError(new IOException("network unavailable"));
            return;
        }
        File parent = archive.getParentFile();
        if (parent == null || (!parent.exists() && !parent.mkdirs())) {
            emitter.onError(new IOException("download directory unavailable"));
            return;
        }

        FileDownloader queue = DownloaderProvider.getInstance().getQueue();
        FileDownloadListener listener = createDownloadListener(archive, emitter);
        // Disposing the subscription pauses this listener's tasks; the resulting paused callback
        // is then ignored because the emitter is disposed.
        emitter.setCancellable(() -> queue.pause(listener));
        // Enqueues a task that writes to the archive path, reports progress up to 50 times,
        // retries up to 5 times and is bound to this listener until started.
        queue.create(classUrl)
                .setPath(archive.getPath())
                .setCallbackProgressTimes(50)
                .setListener(listener)
                .setAutoRetryTimes(5)
                .asInQueueTask()
                .enqueue();

        // start(listener, true) runs the listener's queued tasks serially; a false return means
        // nothing started.
        if (!queue.start(listener, true) && !emitter.isDisposed()) {
            emitter.onError(new IOException("download queue start failed"));
        }
    }

    /**
     * progress becomes inProgress items, completed is re-checked on disk, and warn, error and
     * paused all end the stream with an error; pending is ignored.
     */
    private FileDownloadListener createDownloadListener(File archive, ObservableEmitter emitter) {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFar, int total) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {
                // Checking isDisposed first matters most for onError, which RxJava would otherwise
                // route to its global undeliverable-error handler after disposal.
                if (!emitter.isDisposed()) {
                    emitter.onNext(ProgressState.inProgress(ProgressCalc.percent(soFar, total)));
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // Another task for this URL and path is still running, so this one is not finished.
                if (!emitter.isDisposed()) {
                    emitter.onError(new IOException("download already in progress"));
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                if (!emitter.isDisposed()) {
                    // onError rejects null, so a missing throwable is replaced with a generic
                    // IOException.
                    emitter.onError(throwable == null ? new IOException("download failed") : throwable);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Completion is not trusted as is: an empty archive turns into an error.
                notifyFinished(archive, emitter);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFar, int total) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new IOException("download paused"));
                }
            }
        };
    }

    @Override
    public boolean isClassCached(String classUrl) {
        try {
            return isNonEmptyFile(getCourseFile(classUrl));
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean isClassDownloading(String classUrl) {
        try {
            File archive = archiveFile(classUrl);
            File courseDir = courseDirFor(classUrl);
            return isCourseReady(archive, courseDir);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean hasPendingClasses() {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Throws IllegalArgumentException for a blank URL or one without a file name.
     */
    public File getCourseFile(String classUrl) {
        requireNonEmpty(classUrl);
        return ResourceFiles.getResourceFile(context, classUrl);
    }

    /**
     * The archive lives in the download path under the URL's file name.
     */
    private File archiveFile(String classUrl) {
        return new File(MeditationFileUtils.getDownloadFilePath(context, resourceFileName(classUrl)));
    }

    // The course directory is named after the archive without its extension.
    public File courseDirFor(String classUrl) {
        String fileName = resourceFileName(classUrl);
        int extIndex = fileName.lastIndexOf('.');
        if (extIndex <= 0) {
            throw new IllegalArgumentException("course archive has no suffix");
        }
        return new File(MeditationFileUtils.getDownloadDirPath(context), fileName.substring(0, extIndex));
    }

    /**
     * Deferred so the archive check happens at subscribe time; verifying and unzipping are emitted
     * at once, and the unzip itself runs on the io scheduler.
     */
    private Observable unzipCourse(File archive, File courseDir) {
        return Observable.defer(() -> {
            if (!isNonEmptyFile(archive)) {
                return Observable.error(new IOException("downloaded course archive is empty"));
            }
            return Observable.just(CourseDownloadState.verifying(), CourseDownloadState.unzipping())
                    .concatWith(Observable.fromCallable(() -> {
                        // An unzip that reports success but leaves no non-empty file (markers
                        // aside) is treated as a failure.
                        if (!ZipUtils.unzip(archive.getPath(), courseDir.getPath()) || !hasCourseContent(courseDir)) {
                            markInvalid(courseDir, archive);
                            throw new IOException("course archive unzip failed");
                        }
                        // Removes any invalid marker from an earlier failed attempt, so
                        // isCourseReady can accept the directory.
                        new File(courseDir, ".course_invalid").delete();
                        File readyMarker = new File(courseDir, ".course_ready");
                        if (!readyMarker.exists()) {
                            try {
                                readyMarker.createNewFile();
                            } catch (IOException ignored) {
                            }
                        }
                        // Even if the ready marker could not be created, the deleted archive still
                        // lets isCourseReady succeed.
                        archive.delete();
                        return CourseDownloadState.ready();
                    }).subscribeOn(Schedulers.io()));
        });
    }

    // The archive is only deleted once the invalid marker is in place.
    private static void markInvalid(File courseDir, File archive) {
        File marker = new File(courseDir, ".course_invalid");
        boolean ok = marker.isFile();
        if (!ok) {
            try {
                ok = marker.createNewFile();
            } catch (IOException ignored) {
            }
        }
        if (ok) {
            archive.delete();
        }
    }

    /**
     * Recursive search that succeeds on the first non-empty regular file other than the ready
     * marker at any depth; the invalid marker is created empty and so never counts. A null
     * listFiles result counts as no content.
     */
    private static boolean hasCourseContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            if (child.isFile() && !".course_ready".equals(child.getName()) && child.length() > 0) {
                return true;
            }
            if (child.isDirectory() && hasCourseContent(child)) {
                return true;
            }
        }
        return false;
    }

    // Ready when not marked invalid, has content, and is either marked ready or its archive is gone.
    static boolean isCourseReady(File archive, File courseDir) {
        File marker = new File(courseDir, ".course_ready");
        return !new File(courseDir, ".course_invalid").exists()
                && hasCourseContent(courseDir)
                && (marker.isFile() || !archive.exists());
    }

    private static boolean isFinished(ProgressState state) {
        return state.finished;
    }

    private static int getPercent(ProgressState state) {
        return state.percent;
    }

    /**
     * trim makes whitespace-only URLs count as blank.
     */
    private static void requireNonEmpty(String resourceUrl) {
        if (resourceUrl == null || resourceUrl.trim().isEmpty()) {
            throw new IllegalArgumentException("resource URL is empty");
        }
    }

    private static String resourceFileName(String resourceUrl) {
        requireNonEmpty(resourceUrl);
        String fileName = MeditationFileUtils.getFileName(resourceUrl);
        if (fileName.isEmpty()) {
            throw new IllegalArgumentException("resource URL has no file name");
        }
        return fileName;
    }

    /**
     * Zero-length files count as absent, so a truncated earlier download triggers a new one.
     */
    private static boolean isNonEmptyFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    static void notifyFinished(File archive, ObservableEmitter emitter) {
        emitFileIfReady(archive, emitter);
    }

    /**
     * Emits the single finished item and completes; an empty archive ends the stream with an error
     * instead.
     */
    private static void emitFileIfReady(File archive, ObservableEmitter emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        if (!isNonEmptyFile(archive)) {
            emitter.onError(new IOException("downloaded file is empty"));
            return;
        }
        emitter.onNext(ProgressState.complete(archive));
        emitter.onComplete();
    }

    /**
     * Carries download progress from the listener to the mapping steps; complete always reports
     * 100 percent and the file argument is not stored.
     */
    private static final class ProgressState {
        private final int percent;
        private final boolean finished;

        private ProgressState(int percent, boolean finished) {
            this.percent = percent;
            this.finished = finished;
        }

        static ProgressState inProgress(int percent) {
            return new ProgressState(percent, false);
        }

        static ProgressState complete(File file) {
            return new ProgressState(100, true);
        }
    }
}
