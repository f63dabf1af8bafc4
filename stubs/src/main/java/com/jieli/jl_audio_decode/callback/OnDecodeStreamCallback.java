// Replacement for JieLi's Opus decoder (not served): hears a stream decoder, including each block
// of PCM it decodes.
package com.jieli.jl_audio_decode.callback;

public interface OnDecodeStreamCallback extends OnStateCallback {
    /** 16-bit little-endian PCM decoded from the data written so far. */
    void onDecodeStream(byte[] pcm);
}
