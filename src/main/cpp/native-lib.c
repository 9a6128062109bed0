/*
 * SplashActivity's three native methods: the back end's addresses, built from the system property
 * "callerid.server" (a base URL ending in '/', default http://127.0.0.1:8080/).
 */
#include <jni.h>
#include <stdio.h>

static jstring address(JNIEnv *env, const char *path) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring base = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "callerid.server"), (*env)->NewStringUTF(env, "http://127.0.0.1:8080/"));
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    char url[1024];
    snprintf(url, sizeof url, "%s%s", chars, path);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL
Java_photo_music_baby_photo_editor_callerid_SplashActivity_PhotoCallerStickerData(JNIEnv *env, jclass clazz) {
    return address(env, "");
}

JNIEXPORT jstring JNICALL
Java_photo_music_baby_photo_editor_callerid_SplashActivity_PhotoCallerNewReleased(JNIEnv *env, jclass clazz) {
    return address(env, "API/new_released.php");
}

JNIEXPORT jstring JNICALL
Java_photo_music_baby_photo_editor_callerid_SplashActivity_PhotoCallerTopPopular(JNIEnv *env, jclass clazz) {
    return address(env, "API/top_popular.php");
}
