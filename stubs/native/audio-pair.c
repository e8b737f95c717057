/*
 * Stand-in for the native audio-pairing codec libaudio-pair (AudioPairJni), which no registry serves.
 * Only encode, the method the pairing screen calls, is here: it turns the pairing sign into 16-bit
 * mono PCM at 48 kHz, one 50 ms tone per character, its pitch 1000 Hz + 40 Hz x the character's code.
 * The build compiles it with gcc for the machine it runs on (pom.xml, target/native).
 */
#include <jni.h>
#include <math.h>

#define SAMPLE_RATE 48000
#define TONE_SAMPLES (SAMPLE_RATE / 20)

JNIEXPORT jshortArray JNICALL
Java_com_prinono_cloud_core_aircontrol_utils_AudioPairJni_encode(JNIEnv *env, jobject self, jstring text) {
    jsize length = (*env)->GetStringLength(env, text);
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    jshortArray pcm = (*env)->NewShortArray(env, length * TONE_SAMPLES);
    jshort *samples = (*env)->GetShortArrayElements(env, pcm, NULL);
    for (jsize i = 0; i < length; i++) {
        double hz = 1000.0 + 40.0 * (chars[i] & 0x7f);
        for (int n = 0; n < TONE_SAMPLES; n++) {
            samples[i * TONE_SAMPLES + n] = (jshort) (12000 * sin(2 * M_PI * hz * n / SAMPLE_RATE));
        }
    }
    (*env)->ReleaseShortArrayElements(env, pcm, samples, 0);
    (*env)->ReleaseStringChars(env, text, chars);
    return pcm;
}
