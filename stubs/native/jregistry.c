/* Stand-in for the Windows library jregistry behind com.ti.win32.Registry (017): the registry is
   com.ti.win32.stub.RegistryStore, a file of keys and values (see there). */
#define STAND_IN "com/ti/win32/stub/RegistryStore"
#include "forward.h"

JNIEXPORT jstring JNICALL Java_com_ti_win32_Registry_ReadRegStringValue(JNIEnv *env, jobject self,
		jstring main, jstring sub, jstring key) {
	FORWARD(Object, NULL, "ReadRegStringValue", "(" STR STR STR ")" STR, main, sub, key);
}

JNIEXPORT jlong JNICALL Java_com_ti_win32_Registry_WriteRegStringValue(JNIEnv *env, jobject self,
		jstring main, jstring sub, jstring key, jstring value) {
	FORWARD(Long, -1, "WriteRegStringValue", "(" STR STR STR STR ")J", main, sub, key, value);
}

JNIEXPORT jlong JNICALL Java_com_ti_win32_Registry_ReadRegDWORDValue(JNIEnv *env, jobject self,
		jstring main, jstring sub, jstring key) {
	FORWARD(Long, -1, "ReadRegDWORDValue", "(" STR STR STR ")J", main, sub, key);
}

JNIEXPORT jlong JNICALL Java_com_ti_win32_Registry_WriteRegDWORDValue(JNIEnv *env, jobject self,
		jstring main, jstring sub, jstring key, jstring value) {
	FORWARD(Long, -1, "WriteRegDWORDValue", "(" STR STR STR STR ")J", main, sub, key, value);
}

JNIEXPORT jlong JNICALL Java_com_ti_win32_Registry_CreateRegKey(JNIEnv *env, jobject self,
		jstring main, jstring sub) {
	FORWARD(Long, -1, "CreateRegKey", "(" STR STR ")J", main, sub);
}
