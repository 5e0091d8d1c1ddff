/*
 * Stand-in for the game's native engine (libgl2jni), which is not part of this project.
 * Every native of com.evmeren.rxjh.ModMudEngine is here: each prints one line with its
 * arguments to standard output (and appends it to the file named by ENGINE_STUB_LOG, when set,
 * so that tests can read what the engine was told). checkUpdateProgress answers 1000 (done)
 * once startUpdateRes was called; every other call answers 0, "" or false.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) Java_com_evmeren_rxjh_ModMudEngine_##name

static int update_started = 0;

static void say(const char *fmt, ...)
{
    char line[4096];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line, fmt, ap);
    va_end(ap);
    printf("ModMudEngine.%s\n", line);
    fflush(stdout);
    const char *path = getenv("ENGINE_STUB_LOG");
    if (path != NULL && *path != '\0') {
        FILE *f = fopen(path, "a");
        if (f != NULL) {
            fprintf(f, "ModMudEngine.%s\n", line);
            fclose(f);
        }
    }
}

/* The text of a Java string, or "null"; release it with str_done. */
static const char *str(JNIEnv *env, jstring s)
{
    return s == NULL ? "null" : (*env)->GetStringUTFChars(env, s, NULL);
}

static void str_done(JNIEnv *env, jstring s, const char *c)
{
    if (s != NULL)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

/* "[id:x,y ...]" of the parallel touch arrays. */
static void touches(JNIEnv *env, const char *name, jintArray ids, jfloatArray xs, jfloatArray ys)
{
    char buf[2048];
    int n = 0, len = ids == NULL ? 0 : (*env)->GetArrayLength(env, ids);
    jint *id = len ? (*env)->GetIntArrayElements(env, ids, NULL) : NULL;
    jfloat *x = len ? (*env)->GetFloatArrayElements(env, xs, NULL) : NULL;
    jfloat *y = len ? (*env)->GetFloatArrayElements(env, ys, NULL) : NULL;
    buf[0] = '\0';
    for (int i = 0; i < len && n < (int)sizeof buf - 64; i++)
        n += snprintf(buf + n, sizeof buf - n, "%s%d:%.1f,%.1f", i ? " " : "", id[i], x[i], y[i]);
    if (len) {
        (*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
        (*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
        (*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
    }
    say("%s([%s])", name, buf);
}

#define VOID0(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c) { say(#name "()"); }
#define INT0(name) JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jclass c) { say(#name "()"); return 0; }
#define STR0(name) JNIEXPORT jstring JNICALL FN(name)(JNIEnv *env, jclass c) { say(#name "()"); return (*env)->NewStringUTF(env, ""); }
#define VOID_I(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jint a) { say(#name "(%d)", a); }
#define VOID_S(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jstring s) \
    { const char *t = str(env, s); say(#name "(%s)", t); str_done(env, s, t); }

JNIEXPORT jint JNICALL FN(init)(JNIEnv *env, jclass c, jint w, jint h, jstring limits, jstring app, jint dpi, jint push)
{
    const char *l = str(env, limits), *a = str(env, app);
    say("init(%d, %d, %s, %s, %d, %d)", w, h, l, a, dpi, push);
    str_done(env, limits, l);
    str_done(env, app, a);
    return 0;
}

JNIEXPORT jboolean JNICALL FN(keyEvent)(JNIEnv *env, jclass c, jint key, jint action, jint mod)
{
    say("keyEvent(%d, %d, %d)", key, action, mod);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(setInputString)(JNIEnv *env, jclass c, jstring s)
{
    const char *t = str(env, s);
    say("setInputString(%s)", t);
    str_done(env, s, t);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(mouseEvent)(JNIEnv *env, jclass c, jint state, jint button, jint mod, jfloat x, jfloat y)
{
    say("mouseEvent(%d, %d, %d, %.1f, %.1f)", state, button, mod, x, y);
    return JNI_FALSE;
}

JNIEXPORT void JNICALL FN(setClientVersion)(JNIEnv *env, jclass c, jstring v, jint sdk)
{
    const char *t = str(env, v);
    say("setClientVersion(%s, %d)", t, sdk);
    str_done(env, v, t);
}

JNIEXPORT void JNICALL FN(nativeTouchesBegin)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y)
{
    say("nativeTouchesBegin(%d, %.1f, %.1f)", id, x, y);
}

JNIEXPORT void JNICALL FN(nativeTouchesEnd)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y)
{
    say("nativeTouchesEnd(%d, %.1f, %.1f)", id, x, y);
}

JNIEXPORT void JNICALL FN(nativeTouchesCancel)(JNIEnv *env, jclass c, jintArray id, jfloatArray x, jfloatArray y)
{
    touches(env, "nativeTouchesCancel", id, x, y);
}

JNIEXPORT void JNICALL FN(nativeTouchesMove)(JNIEnv *env, jclass c, jintArray id, jfloatArray x, jfloatArray y)
{
    touches(env, "nativeTouchesMove", id, x, y);
}

JNIEXPORT void JNICALL FN(onViewportResize)(JNIEnv *env, jclass c, jint w, jint h)
{
    say("onViewportResize(%d, %d)", w, h);
}

JNIEXPORT void JNICALL FN(safeSdkSendToServer)(JNIEnv *env, jclass c, jbyteArray buf, jint len)
{
    say("safeSdkSendToServer(%d bytes, %d)", buf == NULL ? 0 : (*env)->GetArrayLength(env, buf), len);
}

JNIEXPORT void JNICALL FN(setLoginUserName)(JNIEnv *env, jclass c, jstring name, jstring id, jstring role)
{
    const char *n = str(env, name), *i = str(env, id), *r = str(env, role);
    say("setLoginUserName(%s, %s, %s)", n, i, r);
    str_done(env, name, n);
    str_done(env, id, i);
    str_done(env, role, r);
}

JNIEXPORT void JNICALL FN(onVoiceRecordCreated)(JNIEnv *env, jclass c, jstring s, jint len)
{
    const char *t = str(env, s);
    say("onVoiceRecordCreated(%s, %d)", t, len);
    str_done(env, s, t);
}

JNIEXPORT void JNICALL FN(onVoiceVolumeChanged)(JNIEnv *env, jclass c, jfloat v) { say("onVoiceVolumeChanged(%.2f)", v); }

JNIEXPORT void JNICALL FN(setPayResult)(JNIEnv *env, jclass c, jstring sno, jint status, jint report, jint count, jint amount)
{
    const char *t = str(env, sno);
    say("setPayResult(%s, %d, %d, %d, %d)", t, status, report, count, amount);
    str_done(env, sno, t);
}

JNIEXPORT void JNICALL FN(onJoyStickEvent)(JNIEnv *env, jclass c, jfloat x, jfloat y) { say("onJoyStickEvent(%.2f, %.2f)", x, y); }

JNIEXPORT void JNICALL FN(onJoyKeyEvent)(JNIEnv *env, jclass c, jint key, jint pressed) { say("onJoyKeyEvent(%d, %d)", key, pressed); }

JNIEXPORT void JNICALL FN(startUpdateRes)(JNIEnv *env, jclass c, jboolean all, jstring url, jint port, jstring path,
                                          jstring dir, jint count, jstring checksum, jstring name)
{
    const char *u = str(env, url), *p = str(env, path), *d = str(env, dir), *k = str(env, checksum), *n = str(env, name);
    say("startUpdateRes(%s, %s, %d, %s, %s, %d, %s, %s)", all ? "true" : "false", u, port, p, d, count, k, n);
    str_done(env, url, u);
    str_done(env, path, p);
    str_done(env, dir, d);
    str_done(env, checksum, k);
    str_done(env, name, n);
    update_started = 1;
}

JNIEXPORT jint JNICALL FN(checkUpdateProgress)(JNIEnv *env, jclass c)
{
    say("checkUpdateProgress() = %d", update_started ? 1000 : 0);
    return update_started ? 1000 : 0;
}

JNIEXPORT void JNICALL FN(pushInfo)(JNIEnv *env, jclass c, jobject ctx) { say("pushInfo(context)"); }

VOID0(initNetwork)
VOID0(onReGetServerlistDone)
VOID0(onReGetAnnouncementDone)
VOID0(retrieveTencentFriendDone)
VOID0(retrieveTencentMyInfo)
VOID_S(snapshotScreen)
VOID_S(setDeviceInfo)
VOID_I(onVideoPlayFinish)
VOID0(onVoiceRecordStartPlay)
VOID0(onVoiceRecordFinishPlay)
VOID_I(onDeviceBatteryChanged)
VOID0(onDeviceNetworkChanged)
VOID_I(onShareResultCallBack)
VOID0(startMusic)
VOID0(stopMusic)
VOID0(pause)
VOID0(resume)
VOID_I(setJoinPubResult)
INT0(step)
INT0(getUpdateContentSize)
VOID0(giftCodeExchangeSuccess)
VOID_I(giftCodeExchangeFail)
VOID_I(downloadPictureComplete)
STR0(getErrorLuaStack)
VOID0(exit)
VOID0(toggleUpdate)
INT0(getRoleInfoServerId)
STR0(getRoleInfoServerName)
INT0(getRoleInfoId)
STR0(getRoleInfoName)
INT0(getRoleInfoYuanbao)
INT0(getRoleInfoLevel)
STR0(getRoleInfoGuildName)
INT0(getRoleInfoVip)
