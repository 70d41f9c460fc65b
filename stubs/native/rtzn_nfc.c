/*
 * Stand-in for rtzn_nfc, the card vendor's native library that OperationCard loads.
 * It only hands each native call to its Java half, standin.RtznNfc, which talks to the card over IsoDep.
 */
#include <jni.h>

static jobject toJava(JNIEnv *env, const char *name, const char *sig, jobject card, jobject arg) {
    jclass half = (*env)->FindClass(env, "standin/RtznNfc");
    if (half == NULL) {
        return NULL;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, half, name, sig);
    if (method == NULL) {
        return NULL;
    }
    return (*env)->CallStaticObjectMethod(env, half, method, card, arg);
}

JNIEXPORT jstring JNICALL
Java_com_prirovan_nfcSdk_card_OperationCard_selectApp(JNIEnv *env, jobject card, jstring apdu) {
    return (jstring) toJava(env, "selectApp",
            "(Lcom/prirovan/nfcSdk/card/OperationCard;Ljava/lang/String;)Ljava/lang/String;", card, apdu);
}

JNIEXPORT jobject JNICALL
Java_com_prirovan_nfcSdk_card_OperationCard_sendApdu(JNIEnv *env, jobject card, jobject apdus) {
    return toJava(env, "sendApdu",
            "(Lcom/prirovan/nfcSdk/card/OperationCard;Ljava/util/ArrayList;)Ljava/lang/Object;", card, apdus);
}
