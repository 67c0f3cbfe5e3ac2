/* Stand-in for the licence vendor's native trusted-storage libraries (libLicensing and
 * libEP_Server_Licensing; their _libFNP companions are built as empty libraries).
 * Forwarding shim: every native of JNIActivator / JNIServerActivator becomes a call to a
 * static Java method standin.fnp.Natives.<Class>_<method>(Object self, args...), where all
 * behaviour lives. A method missing there surfaces as NoSuchMethodError in the caller. */
#include <jni.h>
static jclass cls(JNIEnv *e) {
    static jclass c;
    if (!c) { jclass l = (*e)->FindClass(e, "standin/fnp/Natives"); if (!l) return 0; c = (*e)->NewGlobalRef(e, l); }
    return c;
}
static jmethodID mid(JNIEnv *e, const char *n, const char *s) { jclass c = cls(e); return c ? (*e)->GetStaticMethodID(e, c, n, s) : 0; }
#define S "Ljava/lang/String;"
#define UNP(...) __VA_ARGS__
#define F(RT, CALL, C, M, SIG, PARAMS, ...) \
  JNIEXPORT RT JNICALL Java_com_bradania_licensing_trustedstorage_##C##_##M(JNIEnv *e, jobject self UNP PARAMS) { \
    jmethodID id = mid(e, #C "_" #M, "(Ljava/lang/Object;" SIG); \
    return id ? (RT)(*e)->CALL(e, cls(e), id, self, ##__VA_ARGS__) : (RT)0; }
#define V(C, M, SIG, PARAMS, ...) \
  JNIEXPORT void JNICALL Java_com_bradania_licensing_trustedstorage_##C##_##M(JNIEnv *e, jobject self UNP PARAMS) { \
    jmethodID id = mid(e, #C "_" #M, "(Ljava/lang/Object;" SIG); \
    if (id) (*e)->CallStaticVoidMethod(e, cls(e), id, self, ##__VA_ARGS__); }
#define I(C,M,SIG,P,...) F(jint,    CallStaticIntMethod,     C,M,SIG,P,##__VA_ARGS__)
#define Z(C,M,SIG,P,...) F(jboolean,CallStaticBooleanMethod, C,M,SIG,P,##__VA_ARGS__)
#define O(C,M,SIG,P,...) F(jobject, CallStaticObjectMethod,  C,M,SIG,P,##__VA_ARGS__)
#define A1 (, jstring a)
#define A2 (, jstring a, jstring b)
#define A3 (, jstring a, jstring b, jstring c)
#define AZ (, jstring a, jboolean z)
/* client: JNIActivator (libLicensing) */
I(JNIActivator, initialize, ")I", ())
I(JNIActivator, cleanUp, ")I", ())
O(JNIActivator, getActivationXML, S ")" S, A1, a)
O(JNIActivator, getReturnXML, S ")" S, A1, a)
O(JNIActivator, getReturnXMLCancel, S ")" S, A1, a)
I(JNIActivator, processReturnResponseXML, S ")I", A1, a)
I(JNIActivator, processActivationResponseXML, S ")I", A1, a)
O(JNIActivator, getShortCodeASR, S ")" S, A1, a)
I(JNIActivator, processShortCodeASR, S S ")I", A2, a, b)
O(JNIActivator, getReturnShortCodeASR, S S ")" S, A2, a, b)
I(JNIActivator, returnShortCodeASR, S ")I", A1, a)
I(JNIActivator, cancelShortCodeReturn, S S ")I", A2, a, b)
O(JNIActivator, getFulfillmentIDFromActID, S "Z)" S, AZ, a, z)
I(JNIActivator, processGracePeriodASR, S ")I", A1, a)
Z(JNIActivator, hasDemoBeenActivated, S ")Z", A1, a)
O(JNIActivator, getAllActivationIDs, ")[" S, ())
O(JNIActivator, getRepairXML, S ")" S, A1, a)
I(JNIActivator, processRepairResponseXML, S ")I", A1, a)
Z(JNIActivator, doesTSNeedToBeRepaired, S "Z)Z", AZ, a, z)
O(JNIActivator, getRepairShortCode, S S ")" S, A2, a, b)
I(JNIActivator, processRepairShortCode, S S ")I", A2, a, b)
I(JNIActivator, checkOut, S S "Z)I", (, jstring a, jstring b, jboolean z), a, b, z)
O(JNIActivator, getUniqueMachineName, ")" S, ())
O(JNIActivator, borrowLicense, S S S ")" S, A3, a, b, c)
I(JNIActivator, returnBorrowedLicense, S S ")I", A2, a, b)
I(JNIActivator, repairBorrowedLicense, S S ")I", A2, a, b)
O(JNIActivator, getAllFeatureLinesForFeature, S ")[" S, A1, a)
O(JNIActivator, getExpirationDateForFeatureLine, S ")" S, A1, a)
O(JNIActivator, getActivationIDForFeatureLine, S ")" S, A1, a)
O(JNIActivator, getProductIDForFeatureLine, S ")" S, A1, a)
O(JNIActivator, getFulfillmentIDForProductID, S "Z)" S, AZ, a, z)
O(JNIActivator, getActivationIDForProductID, S ")" S, A1, a)
O(JNIActivator, getExpirationDateForProductID, S ")" S, A1, a)
I(JNIActivator, deleteFulfillmentForProductID, S ")I", A1, a)
I(JNIActivator, getTrustedStorageFlag, S ")I", A1, a)
/* server: JNIServerActivator (libEP_Server_Licensing) */
I(JNIServerActivator, initialize, ")I", ())
I(JNIServerActivator, cleanUp, ")I", ())
I(JNIServerActivator, getActivationsRemainingForActID, S ")I", A1, a)
O(JNIServerActivator, createActivationXML, S "I)" S, (, jstring a, jint n), a, n)
O(JNIServerActivator, createDeactivationXML, S ")" S, A1, a)
O(JNIServerActivator, createRepairActivationXML, S ")" S, A1, a)
I(JNIServerActivator, processResponseXML, S ")I", A1, a)
I(JNIServerActivator, doesTSNeedToBeRepaired, S ")I", A1, a)
V(JNIServerActivator, getTSRecords, ")V", ())
O(JNIServerActivator, getStatusOfActivationID, S ")" S, A1, a)
I(JNIServerActivator, getUsersList, S ")I", A1, a)
I(JNIServerActivator, checkOut, S S ")I", A2, a, b)
