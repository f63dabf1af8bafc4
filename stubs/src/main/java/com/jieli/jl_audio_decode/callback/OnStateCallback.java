// Replacement for JieLi's Opus decoder (not served): hears a decoding job start, finish or fail.
package com.jieli.jl_audio_decode.callback;

public interface OnStateCallback {
    void onStart();

    void onComplete(String message);

    void onError(int code, String message);
}
