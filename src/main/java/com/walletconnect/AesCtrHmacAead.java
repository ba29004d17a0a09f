/*
 * Decrypts data laid out as an iv, then the encrypted bytes, then a MAC tag of tagLength bytes.
 * The tag is checked over the associated data and the iv-prefixed ciphertext before the cipher
 * runs, so the cipher never sees input whose tag macVerifier has not handled. The key must be a
 * StreamCipherKey, which supplies the iv size, block size, key and the Cipher taken from its
 * LOCAL_CIPHER.
 */
package com.walletconnect;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class AesCtrHmacAead implements AeadPrimitive {
    public final CipherKey cipherKey;
    public final MacVerifier macVerifier;
    /**
     * Number of trailing input bytes that form the tag; decrypt rejects any input shorter than
     * this.
     */
    public final int tagLength;

    public AesCtrHmacAead(CipherKey cipherKey, MacVerifier macVerifier, int tagLength) {
        this.cipherKey = cipherKey;
        this.macVerifier = macVerifier;
        this.tagLength = tagLength;
    }

    @Override
    public final byte[] decrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException {
        int totalLength = data.length;
        int tagSize = this.tagLength;
        // Input exactly tagLength long passes this check and yields an empty ciphertext, which the
        // iv-size check below then rejects unless ivSize is 0.
        if (totalLength < tagSize) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        // The ciphertext is followed by a tag of tagLength bytes.
        int dataLength = totalLength - tagSize;
        byte[] ciphertext = Arrays.copyOfRange(data, 0, dataLength);
        byte[] tag = Arrays.copyOfRange(data, dataLength, totalLength);
        // The tag covers associatedData, then the ciphertext including its iv, then the bit
        // length of associatedData as an eight-byte big-endian long.
        byte[] macInput = CryptoUtil.concat(associatedData, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData == null ? 0L : associatedData.length * 8L).array(), 8));
        // Verification runs before any decryption step, so nothing is decrypted ahead of the tag
        // check.
        this.macVerifier.verifyMac(tag, macInput);
        StreamCipherKey cipherImpl = (StreamCipherKey) this.cipherKey;
        int ciphertextLength = ciphertext.length;
        int ivSize = cipherImpl.ivSize;
        if (ciphertextLength < ivSize) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        byte[] iv = new byte[ivSize];
        System.arraycopy(ciphertext, 0, iv, 0, ivSize);
        int offset = cipherImpl.ivSize;
        int plaintextLength = ciphertextLength - offset;
        byte[] plaintext = new byte[plaintextLength];
        Cipher cipher = (Cipher) StreamCipherKey.LOCAL_CIPHER.get();
        // The counter block is blockSize bytes with the iv at its start and zeros after it; a
        // 12-byte iv in a 16-byte block leaves bytes 12 to 15 as zero.
        byte[] counter = new byte[cipherImpl.blockSize];
        System.arraycopy(iv, 0, counter, 0, ivSize);
        IvParameterSpec spec = new IvParameterSpec(counter);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, cipherImpl.key, spec);
        // The output array was sized to exactly plaintextLength, so doFinal must report that many
        // bytes written from index 0.
        if (cipher.doFinal(ciphertext, offset, plaintextLength, plaintext, 0) != plaintextLength) {
            throw new GeneralSecurityException("stored output's length does not match input's length");
        }
        return plaintext;
    }

    @Override
    public final byte[] encrypt(byte[] bytes, byte[] bArr) {
        throw null;
    }
}
