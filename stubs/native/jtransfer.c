/* Stand-in for the TI-Navigator transfer library jtransfer behind com.ti.nav.transfer.Transfer (015), which
   drives the TI-Navigator hub and the class's calculators: the work is done by
   com.ti.nav.transfer.stub.JTransfer, on a folder that stands for the class's calculators. */
#define STAND_IN "com/ti/nav/transfer/stub/JTransfer"
#include "forward.h"

/* nothing to ready: the stand-in keeps no state */
JNIEXPORT void JNICALL Java_com_ti_nav_transfer_Transfer_init(JNIEnv *env, jobject self) {
}

/* gets the Transfer object first, to hand back the TransactionStatus through setStatusXML */
JNIEXPORT jlong JNICALL Java_com_ti_nav_transfer_Transfer_startTransaction(JNIEnv *env, jobject self,
		jstring request) {
	FORWARD(Long, -1, "startTransaction", "(Lcom/ti/nav/transfer/Transfer;" STR ")J", self, request);
}
