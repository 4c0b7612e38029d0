/* Stand-in for the TI event-log library TILoggerJni behind com.ti.eps.tilogger.TILoggerJni (010): the log
   is com.ti.eps.tilogger.stub.TILogFile, a text file of records (see there). */
#define STAND_IN "com/ti/eps/tilogger/stub/TILogFile"
#include "forward.h"

#define JNI_SELF "Lcom/ti/eps/tilogger/TILoggerJni;"

JNIEXPORT jlong JNICALL Java_com_ti_eps_tilogger_TILoggerJni_TILogC(JNIEnv *env, jobject self,
		jint compID, jint level, jint eventID, jstring message) {
	FORWARD(Long, 0, "TILogC", "(" JNI_SELF "III" STR ")J", self, compID, level, eventID, message);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_tilogger_TILoggerJni_TIInitLogger(JNIEnv *env, jobject self) {
	FORWARD(Long, 0, "TIInitLogger", "(" JNI_SELF ")J", self);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_tilogger_TILoggerJni_TICloseLogger(JNIEnv *env, jobject self) {
	FORWARD(Long, 0, "TICloseLogger", "(" JNI_SELF ")J", self);
}

JNIEXPORT jobject JNICALL Java_com_ti_eps_tilogger_TILoggerJni_TIGetTransferData(JNIEnv *env, jobject self) {
	FORWARD(Object, NULL, "TIGetTransferData", "(" JNI_SELF ")Lcom/ti/eps/tilogger/TransferLogData;", self);
}

JNIEXPORT jobject JNICALL Java_com_ti_eps_tilogger_TILoggerJni_TIGetAllTransferData(JNIEnv *env, jobject self) {
	FORWARD(Object, NULL, "TIGetAllTransferData", "(" JNI_SELF ")Lcom/ti/eps/tilogger/TransferDataVector;", self);
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_tilogger_TILoggerJni_TIClearLog(JNIEnv *env, jobject self) {
	FORWARD(Long, 0, "TIClearLog", "(" JNI_SELF ")J", self);
}
