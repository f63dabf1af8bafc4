/*
 * libringlame: the native side of com.dravelio.lame.LameEncoder. Encodes a raw PCM file
 * (signed 16-bit little-endian, interleaved) to a constant-bitrate MP3 file with libmp3lame,
 * streaming in blocks so a long recording never sits in memory whole.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <lame/lame.h>

#define BLOCK_FRAMES 8192

static int encode(const char *in_path, const char *out_path, int sample_rate, int channels, int bitrate) {
    FILE *in = fopen(in_path, "rb");
    if (in == NULL) return 0;
    FILE *out = fopen(out_path, "wb");
    if (out == NULL) {
        fclose(in);
        return 0;
    }
    lame_t lame = lame_init();
    lame_set_in_samplerate(lame, sample_rate);
    lame_set_out_samplerate(lame, sample_rate);
    lame_set_num_channels(lame, channels);
    lame_set_mode(lame, channels == 1 ? MONO : JOINT_STEREO);
    lame_set_brate(lame, bitrate);
    lame_set_VBR(lame, vbr_off);
    int ok = lame_init_params(lame) >= 0;

    short *pcm = malloc(sizeof(short) * BLOCK_FRAMES * 2);
    int mp3_size = BLOCK_FRAMES * 2 + 7200;
    unsigned char *mp3 = malloc(mp3_size);
    ok = ok && pcm != NULL && mp3 != NULL;
    size_t frames;
    while (ok && (frames = fread(pcm, sizeof(short) * channels, BLOCK_FRAMES, in)) > 0) {
        int bytes = channels == 1
                ? lame_encode_buffer(lame, pcm, pcm, (int) frames, mp3, mp3_size)
                : lame_encode_buffer_interleaved(lame, pcm, (int) frames, mp3, mp3_size);
        ok = bytes >= 0 && fwrite(mp3, 1, bytes, out) == (size_t) bytes;
    }
    if (ok) {
        int bytes = lame_encode_flush(lame, mp3, mp3_size);
        ok = bytes >= 0 && fwrite(mp3, 1, bytes, out) == (size_t) bytes;
    }
    free(pcm);
    free(mp3);
    lame_close(lame);
    fclose(in);
    ok = fclose(out) == 0 && ok;
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_dravelio_lame_LameEncoder_nativeEncodeFile(
        JNIEnv *env, jclass clazz, jstring input_path, jstring output_path,
        jint sample_rate, jint channels, jint bitrate) {
    if (channels < 1 || channels > 2) return JNI_FALSE;
    const char *in_path = (*env)->GetStringUTFChars(env, input_path, NULL);
    const char *out_path = (*env)->GetStringUTFChars(env, output_path, NULL);
    int ok = encode(in_path, out_path, sample_rate, channels, bitrate);
    (*env)->ReleaseStringUTFChars(env, input_path, in_path);
    (*env)->ReleaseStringUTFChars(env, output_path, out_path);
    return ok ? JNI_TRUE : JNI_FALSE;
}
