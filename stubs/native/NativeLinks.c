/* Stand-in for the calculator link library NativeLinks behind com.ti.eps.playerservices.LinkModules
   (009): the work is done by com.ti.eps.playerservices.stub.NativeLinks, which gets the LinkModules
   object first so that results go back through its fields and callbacks. */
#define STAND_IN "com/ti/eps/playerservices/stub/NativeLinks"
#include "forward.h"

#define LINK "Lcom/ti/eps/playerservices/LinkModules;"

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_CoInitialize(JNIEnv *env, jobject self) {
	FORWARD(Long, -1, "CoInitialize", "(" LINK ")J", self);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_detectDeviceConnected(JNIEnv *env, jobject self) {
	FORWARD(Long, -1, "detectDeviceConnected", "(" LINK ")J", self);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_loadAppvarfile(JNIEnv *env, jobject self,
		jbyteArray buffer, jstring path) {
	FORWARD(Long, -1, "loadAppvarfile", "(" LINK "[B" STR ")J", self, buffer, path);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_makeAppvarfile(JNIEnv *env, jobject self,
		jbyteArray data, jstring path, jstring name, jstring tag) {
	FORWARD(Long, -1, "makeAppvarfile", "(" LINK "[B" STR STR STR ")J", self, data, path, name, tag);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_AppVarToEmul(JNIEnv *env, jobject self,
		jstring file, jstring imagePath, jstring title) {
	FORWARD(Long, -1, "AppVarToEmul", "(" LINK STR STR STR ")J", self, file, imagePath, title);
}

/* called as convertText(from, text, to) */
JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_convertText(JNIEnv *env, jobject self,
		jstring from, jstring text, jstring to) {
	FORWARD(Long, -1, "convertText", "(" LINK STR STR STR ")J", self, from, text, to);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_DeTokenizeText(JNIEnv *env, jobject self,
		jbyteArray tokens) {
	FORWARD(Long, -1, "DeTokenizeText", "(" LINK "[B)J", self, tokens);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_ReTokenizeText(JNIEnv *env, jobject self,
		jstring text) {
	FORWARD(Long, -1, "ReTokenizeText", "(" LINK STR ")J", self, text);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_BcdToAscii(JNIEnv *env, jobject self,
		jbyteArray bcd, jstring unused) {
	FORWARD(Long, -1, "BcdToAscii", "(" LINK "[B" STR ")J", self, bcd, unused);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_FloatToBCD(JNIEnv *env, jobject self,
		jdouble value, jbyteArray bcd) {
	FORWARD(Long, -1, "FloatToBCD", "(" LINK "D[B)J", self, value, bcd);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_isValidName(JNIEnv *env, jobject self,
		jstring name, jboolean progOrVar) {
	FORWARD(Long, -1, "isValidName", "(" LINK STR "Z)J", self, name, progOrVar);
}
