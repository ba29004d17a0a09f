/*
 * Stand-in for androidx.security:security-crypto's MasterKey (the library is not served here),
 * written so that the served WalletConnect core can start: only the members that the core's
 * bytecode calls. It holds the key's alias; the EncryptedSharedPreferences stand-in beside it stores
 * plainly, so no key is made for it (the core makes its own key in the keystore).
 */
package androidx.security.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

public final class MasterKey {
    private final String keyAlias;

    MasterKey(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public enum KeyScheme { AES256_GCM }

    public static final class Builder {
        private final String keyAlias;

        public Builder(Context context, String keyAlias) {
            this.keyAlias = keyAlias;
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            return this;
        }

        public Builder setKeyGenParameterSpec(KeyGenParameterSpec keyGenParameterSpec) {
            return this;
        }

        public MasterKey build() {
            return new MasterKey(keyAlias);
        }
    }
}
