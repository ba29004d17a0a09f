/*
 * Stand-in for androidx.security:security-crypto's EncryptedSharedPreferences (the library is not
 * served here), written so that the served WalletConnect core can start: only the members that the
 * core's bytecode calls. The preferences are the context's own, stored plainly: the device's
 * encryption is not what the app's jobs are about.
 */
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedSharedPreferences {
    private EncryptedSharedPreferences() {
    }

    public enum PrefKeyEncryptionScheme { AES256_SIV }

    public enum PrefValueEncryptionScheme { AES256_GCM }

    public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
            PrefKeyEncryptionScheme prefKeyEncryptionScheme, PrefValueEncryptionScheme prefValueEncryptionScheme) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
