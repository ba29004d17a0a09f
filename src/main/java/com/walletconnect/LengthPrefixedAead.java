/*
 * Decrypts an envelope in two stages. The delegate cipher recovers key bytes, which are parsed as
 * zzaff key data. The registry then supplies a cipher for the keyset's type URL, and that cipher
 * decrypts the remaining payload. Bad lengths and short buffers surface as
 * GeneralSecurityException.
 */
package com.walletconnect;

import com.google.android.gms.internal.firebase_auth_api.zzaff;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class LengthPrefixedAead implements AeadCipher {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final com.google.android.gms.internal.firebase_auth_api.x0 keysetHandle;
    public final AeadCipher delegate;

    public LengthPrefixedAead(com.google.android.gms.internal.firebase_auth_api.x0 keysetHandle, AeadCipher delegate) {
        this.keysetHandle = keysetHandle;
        this.delegate = delegate;
    }

    /**
     * ByteBuffer.wrap reads the length prefix big-endian, and each get advances the buffer's
     * position, so the key and payload are taken in order.
     */
    @Override // com.walletconnect.AeadCipher
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            // Layout: 4-byte key length, encrypted key, then the encrypted payload.
            ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
            int i = buffer.getInt();
            // Rejects a zero or negative length, or one longer than the bytes after the prefix.
            // For a 20-byte input the key length must be 1 to 16, which leaves 0 or more payload
            // bytes.
            if (i <= 0 || i > ciphertext.length - 4) {
                throw new GeneralSecurityException("invalid ciphertext");
            }
            byte[] encryptedKey = new byte[i];
            buffer.get(encryptedKey, 0, i);
            byte[] payload = new byte[buffer.remaining()];
            buffer.get(payload, 0, buffer.remaining());
            // The key is decrypted with empty associated data, while the payload uses the caller's
            // associatedData.
            byte[] atom = this.delegate.decrypt(encryptedKey, EMPTY_BYTES);
            String typeUrl = this.keysetHandle.y();
            AtomicReference atomicReference = KeysetRegistry.registry;
            zzaff zzb = zzaff.zzb;
            zzaff keyData = zzaff.zzn(atom, 0, atom.length);
            return ((AeadCipher) ((com.google.android.gms.internal.firebase_auth_api.a) ((KeyManagerRegistry) KeysetRegistry.registry.get()).getPrimitive(AeadCipher.class, typeUrl)).i(keyData)).decrypt(payload, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }

    @Override // com.walletconnect.AeadCipher
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) {
        throw null;
    }
}
