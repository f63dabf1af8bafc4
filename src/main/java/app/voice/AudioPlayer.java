/*
 * Plays a first-in, first-out queue of local audio files one at a time, with a second MediaPlayer
 * for a looping loading sound. Public calls only post work to a main-looper Handler, so queue and
 * flag changes run in posting order. playAudio stops the loading loop and enqueues a path.
 * playQueueHead takes the head, skips missing files and starts asynchronous preparation.
 * Completion or an error clears busy and posts the next head, so the queue drains until it is
 * empty. stopAudio halts both players and drops everything still queued.
 */
package app.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public class AudioPlayer {

    /**
     * 播放器
     */
    private final MediaPlayer player = new MediaPlayer();;
    /**
     * loading 播放器
     */
    private final MediaPlayer loadingPlayer = new MediaPlayer();;
    /**
     * 待播放队列
     */
    private final List<String> queue = new ArrayList<>();;

    /**
     * Main-looper handler that serialises the queue work posted by the public methods and the
     * player callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());;
    private boolean stopped = false;
    /**
     * True from the moment a file is handed to startPlayback until completion, error or stop.
     * enqueue checks it so it does not start a second file over one that is playing.
     */
    private boolean busy = false;

    private boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File f = new File(path);
        return f.exists();
    }

    private void playNext() {
        if (!queue.isEmpty()) {
            playQueueHead();
        }
    }

    /**
     * Resetting returns the player to idle, which makes setDataSource legal again. If any step
     * throws, the file is abandoned and the next queued path is tried.
     */
    private void startPlayback(String path) {
        try {
            resetPlayer(player);
            player.setDataSource(path);
            player.prepareAsync();

            player.setOnPreparedListener(mp -> mp.start());

        } catch (Exception e) {
            AppLogger.e("play audio error: " + e);
            busy = false;
            scheduleNext();
        }
    }

    /**
     * Posting instead of calling directly lets the current listener or handler task return before
     * the next file starts.
     */
    private void scheduleNext() {
        handler.post(() -> playNext());
    }

    private void resetPlayer(MediaPlayer player) {
        try {
            player.reset();
        } catch (Exception ignored) {
        }
    }

    private void prepareLoading() {
        try {
            loadingPlayer.reset();
            loadingPlayer.prepareAsync();
            loadingPlayer.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.start();
            });
            queue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopped = false;
    }

    /**
     * Only the main player is reset; the loading player is stopped but otherwise left as it is.
     * stopped ends up equal to fromRecover.
     */
    private void doStop(boolean fromRecover) {

        if (player.isPlaying()) {
            player.stop();
        }

        if (loadingPlayer.isPlaying()) {
            loadingPlayer.stop();
        }

        resetPlayer(player);
        queue.clear();

        busy = false;
        stopped = fromRecover;
    }

    private void enqueue(String filePath) {
        if (loadingPlayer.isPlaying()) {
            loadingPlayer.stop();
        }

        queue.add(filePath);

        // Playback starts at once only if this path is the sole entry and nothing is playing;
        // otherwise the completion path picks it up. For example, three quick calls while idle
        // start the first file and leave two queued.
        if (queue.size() == 1 && !busy) {
            playQueueHead();
        }
    }

    private void onPlayerCompleted(MediaPlayer mp) {
        busy = false;
        scheduleNext();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also fire the completion
     * listener.
     */
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        AppLogger.e("mediaPlayer error what=" + what + " extra=" + extra);
        busy = false;
        resetPlayer(player);
        scheduleNext();
        return true;
    }

    private boolean onLoadingError(MediaPlayer mp, int what, int extra) {
        AppLogger.e("loadingPlayer error");
        resetPlayer(loadingPlayer);
        return true;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public synchronized void stopAudio(boolean fromRecover) {
        AppLogger.info("audio stop");

        handler.post(() -> doStop(fromRecover));
    }

    /**
     * The head is removed before the file check, so a missing file is dropped and the following
     * path is scheduled instead.
     */
    private synchronized void playQueueHead() {
        if (queue.isEmpty()) return;

        Object next = queue.remove(0);
        String filePath = (String) next;

        if (!fileExists(filePath)) {
            AppLogger.e("audio file not exist: " + filePath);
            scheduleNext();
            return;
        }

        AppLogger.info("playAudio: " + filePath);

        busy = true;
        // busy is set before the post so that an enqueue handled in between sees the player as
        // occupied.
        handler.post(() -> startPlayback(filePath));
    }

    /**
     * @param filePath 音频文件路径
     */
    public void playAudio(String filePath) {
        handler.post(() -> enqueue(filePath));
    }

    public void startLoading() {
        handler.post(() -> prepareLoading());
    }

    /**
     * Listeners are registered once, here, for the lifetime of the object.
     */
    public AudioPlayer() {
        player.setOnCompletionListener(this::onPlayerCompleted);
        player.setOnErrorListener(this::onPlayerError);
        loadingPlayer.setOnErrorListener(this::onLoadingError);
    }
}
