/* Shared by the JNI stand-ins in stubs/native (one C file per native library, built by build.sh into
   lib<name>.so). Each native method hands its call to a static Java method of the same name in the
   library's stand-in class in stubs/src/main/java (named by STAND_IN before this file is included);
   JNI looks that class up through the class loader of the class declaring the native method, and an
   exception the Java method throws reaches the caller of the native method. */
#include <jni.h>

/* Body of a native method: FORWARD(Object|Long|Int|Boolean|Void, value if the Java method is missing,
   "name", "(signature)", arguments...) */
#define FORWARD(kind, missing, name, sig, ...) \
	jclass c = (*env)->FindClass(env, STAND_IN); \
	jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL; \
	if (!m) return missing; \
	return (*env)->CallStatic##kind##Method(env, c, m, ##__VA_ARGS__)

#define STR "Ljava/lang/String;"
