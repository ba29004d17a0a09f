/*
 * Key parameter record that converts to and from a seven-element sequence holding version, index,
 * nonce, public key, secret, IV and salt, in that order. One constructor builds it from typed key
 * objects and the other reads the same positions back from a parsed sequence, so toPrimitive
 * output round-trips through the sequence constructor.
 */
package com.walletconnect;

public final class KeyParams extends ExtensionBase2 {
    public final int version;
    public final int index;

    public final byte[] nonce;
    public final byte[] publicKey;
    public final byte[] salt;
    public final byte[] secret;
    public final byte[] iv;

    public KeyParams(int version, int index, CounterValue n, PublicKeyData pub, SecretKeyData secret, SecretKeyData iv, SaltData salt) {
        this.version = version;
        this.index = index;

        // counter value as 4 little-endian bytes
        this.nonce = new byte[4];
        // For example, a value of 0x01020304 yields nonce bytes 04 03 02 01, since each shift
        // brings the wanted byte down and the cast keeps only its low 8 bits.
        int val = n.value;
        this.nonce[0] = (byte) val;
        this.nonce[1] = (byte) (val >>> 8);
        this.nonce[2] = (byte) (val >>> 16);
        this.nonce[3] = (byte) (val >>> 24);
        this.publicKey = pub.getEncoded();
        this.salt = salt.getBytes();
        this.secret = secret.getBytes();
        this.iv = iv.getBytes();
    }

    public KeyParams(AbstractSequence seq) {
        this.version = ((IntegerValue) seq.getObjectAt(0)).intValue();
        this.index = ((IntegerValue) seq.getObjectAt(1)).intValue();
        this.nonce = ((OctetString) seq.getObjectAt(2)).octets;
        this.publicKey = ((OctetString) seq.getObjectAt(3)).octets;
        this.secret = ((OctetString) seq.getObjectAt(4)).octets;
        this.iv = ((OctetString) seq.getObjectAt(5)).octets;
        this.salt = ((OctetString) seq.getObjectAt(6)).octets;
    }

    @Override
    public final Primitive toPrimitive() {
        // Element order must stay in step with the indices read by the sequence constructor, or
        // parsing would put bytes into the wrong fields.
        EncodableVector v = new EncodableVector();

        v.add(new IntegerValue(version));
        v.add(new IntegerValue(index));
        v.add(new OctetStringValue(nonce));
        v.add(new OctetStringValue(publicKey));
        v.add(new OctetStringValue(secret));
        v.add(new OctetStringValue(iv));
        v.add(new OctetStringValue(salt));

        return new SequenceValue(v);
    }

}
