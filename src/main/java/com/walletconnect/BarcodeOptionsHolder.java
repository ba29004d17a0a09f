/*
 * Holds an ObjectHolder's value, cast to zzpj at construction, so a value of another type fails
 * there.
 */
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;

public final class BarcodeOptionsHolder {
    public final zzpj options;

    public BarcodeOptionsHolder(ObjectHolder holder) {
        this.options = (zzpj) holder.value;
    }
}
