// Replacement for JieLi's Opus decoder (not served): decodes the ring's Opus audio to 16-bit
// little-endian PCM, from a stream written piece by piece or from a file, handing the decoding to
// Concentus, a pure-Java Opus decoder. The ring sends headerless constant-bitrate frames of
// FRAME_BYTES bytes each (20 ms at 16 kbit/s); pieces may split frames, so a partial frame waits
// for the next piece. Packets with a header (OpusOption.setHasHead(true)) are not supported and
// report an error.
package com.jieli.jl_audio_decode.opus;

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;
import com.jieli.jl_audio_decode.callback.OnStateCallback;
import com.jieli.jl_audio_decode.opus.model.OpusOption;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OpusManager {
    public static final int FRAME_BYTES = 40;
    public static final int ERROR_ARGS = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_DECODE = 3;

    private final Object lock = new Object();
    private StreamDecoder stream;

    /** Starts a stream decoder; later writeAudioStream calls feed it. */
    public void startDecodeStream(OpusOption option, OnDecodeStreamCallback callback) {
        synchronized (lock) {
            callback.onStart();
            if (option.isHasHead()) {
                callback.onError(ERROR_ARGS, "Opus packets with a header are not supported");
                return;
            }
            try {
                stream = new StreamDecoder(option, callback);
            } catch (OpusException e) {
                callback.onError(ERROR_ARGS, e.getMessage());
            }
        }
    }

    /** Feeds Opus data to the running stream decoder; its PCM goes to the stream callback. */
    public void writeAudioStream(byte[] data) {
        synchronized (lock) {
            if (stream == null || data == null || data.length == 0) {
                return;
            }
            try {
                byte[] pcm = stream.decode(data, 0, data.length);
                if (pcm.length > 0) {
                    stream.callback.onDecodeStream(pcm);
                }
            } catch (OpusException e) {
                stream.callback.onError(ERROR_DECODE, e.getMessage());
            }
        }
    }

    /** Decodes a whole Opus file, mono at 16 kHz, to a PCM file; reports on the calling thread. */
    public void decodeFile(String inputPath, String outputPath, OnStateCallback callback) {
        callback.onStart();
        try (InputStream in = new FileInputStream(inputPath);
             OutputStream out = new FileOutputStream(outputPath)) {
            StreamDecoder decoder = new StreamDecoder(new OpusOption(), null);
            byte[] buffer = new byte[FRAME_BYTES * 64];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(decoder.decode(buffer, 0, read));
            }
        } catch (IOException e) {
            callback.onError(ERROR_IO, e.getMessage());
            return;
        } catch (OpusException e) {
            callback.onError(ERROR_DECODE, e.getMessage());
            return;
        }
        callback.onComplete(outputPath);
    }

    /** One decoder with the tail of a frame left over from the last piece. */
    static final class StreamDecoder {
        final OnDecodeStreamCallback callback;
        private final OpusDecoder decoder;
        private final int channels;
        private final short[] samples;
        private final byte[] pending = new byte[FRAME_BYTES];
        private int pendingLength;

        StreamDecoder(OpusOption option, OnDecodeStreamCallback callback) throws OpusException {
            this.callback = callback;
            this.channels = option.getChannel();
            this.decoder = new OpusDecoder(option.getSampleRate(), channels);
            // Room for the longest Opus frame, 120 ms.
            this.samples = new short[option.getSampleRate() * 120 / 1000 * channels];
        }

        byte[] decode(byte[] data, int offset, int length) throws OpusException {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            int end = offset + length;
            while (offset < end) {
                int take = Math.min(FRAME_BYTES - pendingLength, end - offset);
                System.arraycopy(data, offset, pending, pendingLength, take);
                pendingLength += take;
                offset += take;
                if (pendingLength == FRAME_BYTES) {
                    int perChannel = decoder.decode(pending, 0, FRAME_BYTES, samples, 0, samples.length / channels, false);
                    for (int i = 0; i < perChannel * channels; i++) {
                        pcm.write(samples[i] & 0xff);
                        pcm.write((samples[i] >> 8) & 0xff);
                    }
                    pendingLength = 0;
                }
            }
            return pcm.toByteArray();
        }
    }
}
