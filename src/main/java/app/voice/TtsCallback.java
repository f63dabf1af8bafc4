/*
 * Receives each saved audio chunk, overall completion, or a numeric error code.
 */
package app.voice;

import java.io.File;

public interface TtsCallback {

    void onAudioSaved(File audioFile);

    void onComplete();

    void onError(int code);
}
