/* Stand-in for the TI file manager library jfilemanager behind com.ti.nav.filemanager.FileManager (013): the
   work is done by com.ti.nav.filemanager.stub.JFileManager, which reads the calculator file's TI header. */
#define STAND_IN "com/ti/nav/filemanager/stub/JFileManager"
#include "forward.h"

/* nothing to ready: the stand-in keeps no state */
JNIEXPORT void JNICALL Java_com_ti_nav_filemanager_FileManager_init(JNIEnv *env, jobject self) {
}

/* gets the FileManager object first, to hand back the file to send through setConvertedPathFilename */
JNIEXPORT jlong JNICALL Java_com_ti_nav_filemanager_FileManager_getSize(JNIEnv *env, jobject self,
		jint deviceType, jstring file) {
	FORWARD(Long, -1, "getSize", "(Lcom/ti/nav/filemanager/FileManager;I" STR ")J", self, deviceType, file);
}

JNIEXPORT jstring JNICALL Java_com_ti_nav_filemanager_FileManager_getFileDataType(JNIEnv *env, jobject self,
		jstring file) {
	FORWARD(Object, NULL, "getFileDataType", "(" STR ")" STR, file);
}
