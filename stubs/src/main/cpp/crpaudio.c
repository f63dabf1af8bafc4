/*
 * libcrpaudio: a plain stand-in for the ring SDK's native audio enhancer, which can't be had. It
 * implements only the JNI natives of com.caltenex.ble.audio.internal.JniAudioEnhanceBridge. The
 * denoise context passes samples through unchanged; the level context normalises the peak: from the
 * peak and RMS of the input it returns the gain that brings the peak to TARGET_PEAK_DB, capped at
 * MAX_BOOST_DB and at the gain that keeps the denoised output's peak under CLIP_CEILING_DB, with the
 * LevelStats FLAG_* bits that say which cap held or that the input is silent.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* LevelStats.FLAG_* */
#define FLAG_BOOST_LIMITED 1
#define FLAG_PEAK_LIMITED 2
#define FLAG_SILENT 4

#define TARGET_PEAK_DB (-1.0)
#define MAX_BOOST_DB 20.0
#define CLIP_CEILING_DB (-0.1)
#define SILENCE_DB (-60.0)

typedef struct {
    int peak;            /* largest |sample| given to levelInput */
    int out_peak;        /* largest |sample| given to levelOutput: the samples the gain is applied to */
    double sum_squares;
    long long count;
    double gain;         /* linear, set by levelFinish */
} level_ctx;

static int peak_of(const jshort *pcm, jint n, int peak) {
    for (jint i = 0; i < n; i++) {
        int v = abs(pcm[i]);
        if (v > peak) peak = v;
    }
    return peak;
}

JNIEXPORT jstring JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_version(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "crpaudio stand-in 1.0");
}

/* The denoise context holds no state: a non-zero handle is all the Java side asks of it. */
JNIEXPORT jlong JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeCreateDenoiseContext(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, 1);
}

JNIEXPORT void JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeDestroyDenoiseContext(JNIEnv *env, jclass cls, jlong ptr) {
    free((void *) (intptr_t) ptr);
}

JNIEXPORT jboolean JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeProcessHop(JNIEnv *env, jclass cls, jlong ctx,
                                                                           jshortArray in, jshortArray out) {
    jsize n = (*env)->GetArrayLength(env, in);
    if (ctx == 0 || (*env)->GetArrayLength(env, out) < n) return JNI_FALSE;
    jshort *samples = (*env)->GetShortArrayElements(env, in, NULL);
    (*env)->SetShortArrayRegion(env, out, 0, n, samples);
    (*env)->ReleaseShortArrayElements(env, in, samples, JNI_ABORT);
    return JNI_TRUE;
}

/* Hands back the n samples still pending; a negative result is an error. */
JNIEXPORT jint JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeFlush(JNIEnv *env, jclass cls, jlong ctx,
                                                                      jshortArray in, jint n, jshortArray out) {
    if (ctx == 0 || n < 0 || n > (*env)->GetArrayLength(env, in) || n > (*env)->GetArrayLength(env, out)) return -1;
    if (n == 0) return 0;
    jshort *samples = (*env)->GetShortArrayElements(env, in, NULL);
    (*env)->SetShortArrayRegion(env, out, 0, n, samples);
    (*env)->ReleaseShortArrayElements(env, in, samples, JNI_ABORT);
    return n;
}

JNIEXPORT jlong JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeCreateLevelContext(JNIEnv *env, jclass cls) {
    level_ctx *ctx = calloc(1, sizeof(level_ctx));
    if (ctx != NULL) ctx->gain = 1.0;
    return (jlong) (intptr_t) ctx;
}

JNIEXPORT void JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeDestroyLevelContext(JNIEnv *env, jclass cls, jlong ptr) {
    free((void *) (intptr_t) ptr);
}

JNIEXPORT void JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeLevelInput(JNIEnv *env, jclass cls, jlong ptr,
                                                                           jshortArray pcm, jint off, jint n) {
    level_ctx *ctx = (level_ctx *) (intptr_t) ptr;
    if (ctx == NULL || n <= 0) return;
    jshort *samples = (*env)->GetShortArrayElements(env, pcm, NULL);
    ctx->peak = peak_of(samples + off, n, ctx->peak);
    for (jint i = 0; i < n; i++) {
        double v = samples[off + i];
        ctx->sum_squares += v * v;
    }
    ctx->count += n;
    (*env)->ReleaseShortArrayElements(env, pcm, samples, JNI_ABORT);
}

JNIEXPORT void JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeLevelOutput(JNIEnv *env, jclass cls, jlong ptr,
                                                                            jshortArray pcm, jint off, jint n) {
    level_ctx *ctx = (level_ctx *) (intptr_t) ptr;
    if (ctx == NULL || n <= 0) return;
    jshort *samples = (*env)->GetShortArrayElements(env, pcm, NULL);
    ctx->out_peak = peak_of(samples + off, n, ctx->out_peak);
    (*env)->ReleaseShortArrayElements(env, pcm, samples, JNI_ABORT);
}

/* Writes the gain in dB to gainOut[0] and returns the FLAG_* bits, or -1 for a missing context. */
JNIEXPORT jint JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeLevelFinish(JNIEnv *env, jclass cls, jlong ptr,
                                                                            jfloatArray gainOut) {
    level_ctx *ctx = (level_ctx *) (intptr_t) ptr;
    if (ctx == NULL || gainOut == NULL || (*env)->GetArrayLength(env, gainOut) < 1) return -1;
    int flags = 0;
    double gain_db = 0.0;
    double rms = ctx->count > 0 ? sqrt(ctx->sum_squares / (double) ctx->count) : 0.0;
    if (rms <= 0.0 || 20.0 * log10(rms / 32768.0) < SILENCE_DB) {
        flags |= FLAG_SILENT;
    } else {
        gain_db = TARGET_PEAK_DB - 20.0 * log10(ctx->peak / 32768.0);
        if (gain_db > MAX_BOOST_DB) {
            gain_db = MAX_BOOST_DB;
            flags |= FLAG_BOOST_LIMITED;
        }
        if (ctx->out_peak > 0 && gain_db > CLIP_CEILING_DB - 20.0 * log10(ctx->out_peak / 32768.0)) {
            gain_db = CLIP_CEILING_DB - 20.0 * log10(ctx->out_peak / 32768.0);
            flags |= FLAG_PEAK_LIMITED;
        }
    }
    ctx->gain = pow(10.0, gain_db / 20.0);
    jfloat value = (jfloat) gain_db;
    (*env)->SetFloatArrayRegion(env, gainOut, 0, 1, &value);
    return flags;
}

JNIEXPORT void JNICALL
Java_com_caltenex_ble_audio_internal_JniAudioEnhanceBridge_nativeLevelApply(JNIEnv *env, jclass cls, jlong ptr,
                                                                           jshortArray pcm, jint off, jint n) {
    level_ctx *ctx = (level_ctx *) (intptr_t) ptr;
    if (ctx == NULL || n <= 0) return;
    jshort *samples = (*env)->GetShortArrayElements(env, pcm, NULL);
    for (jint i = 0; i < n; i++) {
        long v = lround(samples[off + i] * ctx->gain);
        samples[off + i] = (jshort) (v > 32767 ? 32767 : v < -32768 ? -32768 : v);
    }
    (*env)->ReleaseShortArrayElements(env, pcm, samples, 0);
}
