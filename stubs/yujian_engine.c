/*
 * Stand-in for the game engine (libyujianuc, libyujianbuc, libyujiansuc), which is not part of
 * this project: each JNI method of com.tencent.qqyujian.YujianLib prints its name and arguments
 * to stderr and does nothing else.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_cpEntryCallback(JNIEnv *env, jobject self, jstring json)
{
	const char *text = json ? (*env)->GetStringUTFChars(env, json, NULL) : NULL;
	fprintf(stderr, "engine cpEntryCallback %s\n", text ? text : "null");
	if (text)
		(*env)->ReleaseStringUTFChars(env, json, text);
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_gameFrame(JNIEnv *env, jobject self)
{
	fprintf(stderr, "engine gameFrame\n");
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_gameStartup(JNIEnv *env, jobject self,
		jint width, jint height, jfloat scaleX, jfloat scaleY)
{
	fprintf(stderr, "engine gameStartup %d %d %f %f\n", width, height, scaleX, scaleY);
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_gameResume(JNIEnv *env, jobject self)
{
	fprintf(stderr, "engine gameResume\n");
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_gamePause(JNIEnv *env, jobject self)
{
	fprintf(stderr, "engine gamePause\n");
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_gameEnd(JNIEnv *env, jobject self)
{
	fprintf(stderr, "engine gameEnd\n");
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_motionEvent(JNIEnv *env, jobject self,
		jlong time, jint action, jfloat x, jfloat y, jfloat pressure, jfloat size, jint deviceId)
{
	fprintf(stderr, "engine motionEvent %lld %d %f %f %f %f %d\n", (long long) time, action, x, y, pressure, size, deviceId);
}

JNIEXPORT void JNICALL Java_com_tencent_qqyujian_YujianLib_textChanged(JNIEnv *env, jobject self)
{
	fprintf(stderr, "engine textChanged\n");
}
