/*
 * Stand-in for the app's native library "dididada" (me.drarebex.leafnote.manager.Shield), which can't be
 * had here. It keeps the library's checks in force: every premium, pro or licence answer is "not granted"
 * (an empty string) and the premium type is AppGoodsType.NORMAL. The rest does plain work in memory, for
 * the life of the process: the chosen theme, editor and code styles, the AI provider and CS values, the
 * WebDAV account, and the note-encryption switch, whose state reads "true_<now>_<sha256(now + "####")>" while
 * it is on (made at each call; the Java callers accept it for a minute). sync starts CloudSyncService for the
 * folder.
 * Built by tools/android-prepare.sh with gcc.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define SHIELD(name) Java_me_drarebex_leafnote_manager_Shield_##name

static jint theme_id = -1;
static jobject editor_style[2], code_style[2];
static jobject ap, cs, webdav_host, webdav_account, webdav_password;
static jboolean en_on;

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }
static jstring empty(JNIEnv *env) { return str(env, ""); }

static void keep(JNIEnv *env, jobject *slot, jobject value) {
    if (*slot) (*env)->DeleteGlobalRef(env, *slot);
    *slot = value ? (*env)->NewGlobalRef(env, value) : NULL;
}

static jobject kept_string(JNIEnv *env, jobject slot) { return slot ? slot : empty(env); }

static jint call_int(JNIEnv *env, jobject obj, const char *method) {
    jclass c = (*env)->GetObjectClass(env, obj);
    return (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, c, method, "()I"));
}

/* The first constant of an enum class: the default style before one is chosen. */
static jobject first_value(JNIEnv *env, const char *cls, const char *sig) {
    jclass c = (*env)->FindClass(env, cls);
    jobjectArray values = (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "values", sig));
    return (*env)->GetObjectArrayElement(env, values, 0);
}

JNIEXPORT jobject JNICALL SHIELD(getAppTheme)(JNIEnv *env, jclass cls, jint key) {
    jclass c = (*env)->FindClass(env, "me/drarebex/leafnote/theme/ThemeStyle");
    jmethodID from_id = (*env)->GetStaticMethodID(env, c, "fromId", "(I)Lme/drarebex/leafnote/theme/ThemeStyle;");
    return (*env)->CallStaticObjectMethod(env, c, from_id, theme_id);
}

JNIEXPORT jboolean JNICALL SHIELD(setAppTheme)(JNIEnv *env, jclass cls, jobject style) {
    if (!style) return JNI_FALSE;
    theme_id = call_int(env, style, "getId");
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL SHIELD(isFollowSystem)(JNIEnv *env, jclass cls) {
    jclass c = (*env)->FindClass(env, "me/drarebex/leafnote/theme/ThemeStyle");
    jobject follow = (*env)->GetStaticObjectField(env, c,
        (*env)->GetStaticFieldID(env, c, "FOLLOW_SYSTEM", "Lme/drarebex/leafnote/theme/ThemeStyle;"));
    return (*env)->IsSameObject(env, SHIELD(getAppTheme)(env, cls, 0), follow);
}

JNIEXPORT void JNICALL SHIELD(applyAppTheme)(JNIEnv *env, jclass cls, jobject context, jobject style) {
    if (!context || !style) return;
    jclass c = (*env)->GetObjectClass(env, context);
    (*env)->CallVoidMethod(env, context, (*env)->GetMethodID(env, c, "setTheme", "(I)V"), call_int(env, style, "getStyle"));
}

JNIEXPORT jobject JNICALL SHIELD(getEditorStyle)(JNIEnv *env, jclass cls, jboolean dark, jint key) {
    return editor_style[dark ? 1 : 0] ? editor_style[dark ? 1 : 0]
        : first_value(env, "me/drarebex/leafnote/model/EditorStyle", "()[Lme/drarebex/leafnote/model/EditorStyle;");
}

JNIEXPORT jboolean JNICALL SHIELD(setEditorStyle)(JNIEnv *env, jclass cls, jobject style, jboolean dark) {
    keep(env, &editor_style[dark ? 1 : 0], style);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL SHIELD(getCodeStyle)(JNIEnv *env, jclass cls, jboolean dark, jint key) {
    return code_style[dark ? 1 : 0] ? code_style[dark ? 1 : 0]
        : first_value(env, "me/drarebex/leafnote/model/CodeStyle", "()[Lme/drarebex/leafnote/model/CodeStyle;");
}

JNIEXPORT jboolean JNICALL SHIELD(setCodeStyle)(JNIEnv *env, jclass cls, jobject style, jboolean dark) {
    keep(env, &code_style[dark ? 1 : 0], style);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL SHIELD(applyEditorStyle)(JNIEnv *env, jclass cls, jobject view, jobject style) {
    if (view && style) {
        jclass c = (*env)->GetObjectClass(env, style);
        (*env)->CallVoidMethod(env, style, (*env)->GetMethodID(env, c, "applyBackground", "(Landroid/widget/ImageView;)V"), view);
    }
}

/* A sync runs in CloudSyncService: the stand-in starts it (ACTION_DO_FULL_SYNC) for the folder in tag. */
JNIEXPORT void JNICALL SHIELD(sync)(JNIEnv *env, jclass cls, jobject context, jstring tag) {
    if (!context) return;
    jclass service = (*env)->FindClass(env, "me/drarebex/leafnote/async/sync/CloudSyncService");
    if (!service) { (*env)->ExceptionClear(env); return; }
    jclass ic = (*env)->FindClass(env, "android/content/Intent");
    jobject intent = (*env)->NewObject(env, ic,
        (*env)->GetMethodID(env, ic, "<init>", "(Landroid/content/Context;Ljava/lang/Class;)V"), context, service);
    (*env)->CallObjectMethod(env, intent,
        (*env)->GetMethodID(env, ic, "setAction", "(Ljava/lang/String;)Landroid/content/Intent;"), str(env, "ACTION_DO_FULL_SYNC"));
    if (tag) (*env)->CallObjectMethod(env, intent,
        (*env)->GetMethodID(env, ic, "putExtra", "(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;"),
        str(env, "EXTRA_KEY_SYNC_FOLDER"), tag);
    jclass c = (*env)->GetObjectClass(env, context);
    /* The service goes to the foreground itself, so it is started as a foreground service where there is one. */
    jmethodID start = (*env)->GetMethodID(env, c, "startForegroundService", "(Landroid/content/Intent;)Landroid/content/ComponentName;");
    if (!start) {
        (*env)->ExceptionClear(env);
        start = (*env)->GetMethodID(env, c, "startService", "(Landroid/content/Intent;)Landroid/content/ComponentName;");
    }
    (*env)->CallObjectMethod(env, context, start, intent);
}

/* Licence and premium answers: never granted. */
JNIEXPORT jstring JNICALL SHIELD(dPassed)(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(aPassed)(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(sPassed)(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(sEnabled)(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(isUserPro)(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(isUserPremium)(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(isDeviceInfoValid)(JNIEnv *env, jclass cls, jobject device) { return empty(env); }
JNIEXPORT jstring JNICALL SHIELD(buildKey)(JNIEnv *env, jclass cls, jobject id, jstring name, jobject time,
                                           jstring value, jint type) { return empty(env); }

JNIEXPORT jobject JNICALL SHIELD(getPremiumType)(JNIEnv *env, jclass cls) {
    jclass c = (*env)->FindClass(env, "me/drarebex/leafnote/net/model/enums/AppGoodsType");
    return (*env)->GetStaticObjectField(env, c,
        (*env)->GetStaticFieldID(env, c, "NORMAL", "Lme/drarebex/leafnote/net/model/enums/AppGoodsType;"));
}

/* The note-encryption switch: "true_<now>_<sha256(now + "####")>" while on, or "" when off. */
JNIEXPORT void JNICALL SHIELD(setEnState)(JNIEnv *env, jclass cls, jboolean enabled) { en_on = enabled; }

JNIEXPORT jstring JNICALL SHIELD(getEnState)(JNIEnv *env, jclass cls) {
    if (!en_on) return empty(env);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jlong en_time = (*env)->CallStaticLongMethod(env, system, (*env)->GetStaticMethodID(env, system, "currentTimeMillis", "()J"));
    char input[40], state[128];
    snprintf(input, sizeof input, "%lld####", (long long) en_time);
    jclass digest_class = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject digest = (*env)->CallStaticObjectMethod(env, digest_class,
        (*env)->GetStaticMethodID(env, digest_class, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
        str(env, "SHA-256"));
    jsize n = (jsize) strlen(input);
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) input);
    jbyteArray hash = (*env)->CallObjectMethod(env, digest,
        (*env)->GetMethodID(env, digest_class, "digest", "([B)[B"), bytes);
    jbyte h[32];
    (*env)->GetByteArrayRegion(env, hash, 0, 32, h);
    int at = snprintf(state, sizeof state, "true_%lld_", (long long) en_time);
    for (int i = 0; i < 32; i++) at += snprintf(state + at, sizeof state - at, "%02x", (unsigned char) h[i]);
    return str(env, state);
}

JNIEXPORT jstring JNICALL SHIELD(getAP)(JNIEnv *env, jclass cls) { return ap; }
JNIEXPORT void JNICALL SHIELD(setAP)(JNIEnv *env, jclass cls, jstring token) { keep(env, &ap, token); }
JNIEXPORT void JNICALL SHIELD(clearAP)(JNIEnv *env, jclass cls) { keep(env, &ap, NULL); }
JNIEXPORT jstring JNICALL SHIELD(getCS)(JNIEnv *env, jclass cls) { return kept_string(env, cs); }
JNIEXPORT void JNICALL SHIELD(setCS)(JNIEnv *env, jclass cls, jstring value) { keep(env, &cs, value); }

JNIEXPORT jstring JNICALL SHIELD(getWebDAVHost)(JNIEnv *env, jclass cls) { return kept_string(env, webdav_host); }
JNIEXPORT jstring JNICALL SHIELD(getWebDAVAccount)(JNIEnv *env, jclass cls) { return kept_string(env, webdav_account); }
JNIEXPORT jstring JNICALL SHIELD(getWebDAVPassword)(JNIEnv *env, jclass cls) { return kept_string(env, webdav_password); }
JNIEXPORT jstring JNICALL SHIELD(saveWebDAVHost)(JNIEnv *env, jclass cls, jstring v) { keep(env, &webdav_host, v); return v; }
JNIEXPORT jstring JNICALL SHIELD(saveWebDAVAccount)(JNIEnv *env, jclass cls, jstring v) { keep(env, &webdav_account, v); return v; }
JNIEXPORT jstring JNICALL SHIELD(saveWebDAVPassword)(JNIEnv *env, jclass cls, jstring v) { keep(env, &webdav_password, v); return v; }
