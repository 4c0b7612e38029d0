/* Stand-in for the TI online upgrade library jupgrade behind com.ti.nav.upgrade.Upgrade (016): the work is
   done by com.ti.nav.upgrade.stub.JUpgrade (no upgrade server; the creator programs from the registry). */
#define STAND_IN "com/ti/nav/upgrade/stub/JUpgrade"
#include "forward.h"

/* nothing to ready: the stand-in keeps no state */
JNIEXPORT void JNICALL Java_com_ti_nav_upgrade_Upgrade_init(JNIEnv *env, jobject self) {
}

JNIEXPORT jboolean JNICALL Java_com_ti_nav_upgrade_Upgrade_checkUpgrade(JNIEnv *env, jobject self, jstring dir) {
	FORWARD(Boolean, JNI_FALSE, "checkUpgrade", "(" STR ")Z", dir);
}

JNIEXPORT jstring JNICALL Java_com_ti_nav_upgrade_Upgrade_getCreatorExePath(JNIEnv *env, jobject self,
		jstring app) {
	FORWARD(Object, NULL, "getCreatorExePath", "(" STR ")" STR, app);
}
