/* Stand-in for the calculator link library NativeLinks behind com.ti.eps.playerservices.LinkModules
   (009): the work is done by com.ti.eps.playerservices.stub.NativeLinks, which gets the LinkModules
   object first so that results go back through its fields and callbacks. */
#define STAND_IN "com/ti/eps/playerservices/stub/NativeLinks"
#include "forward.h"

#define LINK "Lcom/ti/eps/playerservices/LinkModules;"

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_CoInitialize(JNIEnv *env, jobject self) {
	FORWARD(Long, -1, "CoInitialize", "(" LINK ")J", self);
}
