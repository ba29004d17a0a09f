/*
 * Holds an AES key for GCM use and chooses the parameter spec that wraps a nonce or IV. The
 * constructor builds an instance only when the FIPS compatibility check passes, and it checks the
 * key length before wrapping the bytes in a SecretKeySpec. buildParameterSpec is static and needs
 * no instance.
 */
package com.walletconnect;

import android.os.Build;

import com.google.crypto.tink.config.internal.TinkFipsUtil$AlgorithmFipsCompatibility;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Objects;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmCipher {
    public static final TinkFipsUtil$AlgorithmFipsCompatibility FIPS_COMPATIBILITY = TinkFipsUtil$AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
    public static final IntFactory SIZE_LIMIT = new IntFactory(14);
    public final boolean initialized;
    public final SecretKeySpec keySpec;

    /**
     * Wraps all of data, from offset 0 to its full length. Off Android it is always a
     * GCMParameterSpec with a 128-bit tag. On Android with SDK_INT 21, for example, it is
     * GCMParameterSpec(128, data, 0, length).
     */
    public static AlgorithmParameterSpec buildParameterSpec(byte[] data) {
        int length = data.length;
        if (StickerCategoryProvider.isAndroid()) {
            int level = PlatformInfo.level;
            Integer apiLevel;
            if (!Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
                apiLevel = null;
            } else {
                apiLevel = Build.VERSION.SDK_INT;
            }
            // API level 19 and below (or an unknown level) take a plain IvParameterSpec
            if ((apiLevel != null ? apiLevel.intValue() : -1) <= 19) {
                return new IvParameterSpec(data, 0, length);
            }
        }
        return new GCMParameterSpec(128, data, 0, length);
    }

    public AesGcmCipher(byte[] key) throws GeneralSecurityException {
        // The check runs first, so a key is never validated or stored when it fails, and the
        // exception leaves no instance.
        this.initialized = FIPS_COMPATIBILITY.isCompatible();
        if (!this.initialized) {
            throw new GeneralSecurityException("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        }
        // The length is checked before the bytes are wrapped, so a rejected length never reaches
        // SecretKeySpec.
        AesKeySizeValidator.validate(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
    }
}
