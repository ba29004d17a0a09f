/*
 * Declares one method that turns a CharSequence into a ConvertedValue, given an a object.
 */
package com.walletconnect;

public interface StringConverter {
    ConvertedValue convert(com.google.android.gms.internal.firebase_auth_api.a aeadCipher, CharSequence text);
}
