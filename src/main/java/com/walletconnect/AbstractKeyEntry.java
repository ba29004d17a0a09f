/*
 * Base for key entries that pair the public/private flag passed to KeyBase with a DsaParams value,
 * so equality and hashing cover both parts.
 */
package com.walletconnect;

public abstract class AbstractKeyEntry extends KeyBase {
    public final DsaParams key;

    public AbstractKeyEntry(boolean z, DsaParams dsaParams) {
        super(z);
        this.key = dsaParams;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AbstractKeyEntry)) {
            return false;
        }
        AbstractKeyEntry abstractKeyEntry = (AbstractKeyEntry) obj;
        if (isPublic != abstractKeyEntry.isPublic) {
            return false;
        }
        DsaParams dsaParams = this.key;
        if (dsaParams != null) {
            return dsaParams.equals(abstractKeyEntry.key);
        }
        return abstractKeyEntry.key == null;
    }

    @Override
    public int hashCode() {
        // Private entries start from 1 and public ones from 0, so equal params with different
        // flags always hash one bit apart; the params hash is XORed in only when non-null,
        // matching equals.
        int i = !isPublic ? 1 : 0;
        DsaParams dsaParams = this.key;
        return dsaParams != null ? i ^ dsaParams.hashCode() : i;
    }
}
