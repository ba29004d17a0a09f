// Stands in for part of img.ly's editor SDK, written from its callers (the text tool panels): the input filter of the text field; a plain stand-in that keeps the text as typed.
package com.walletconnect;

import android.text.InputFilter;
import android.text.Spanned;

public final class xt8 implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the typed characters unchanged.
        return null;
    }
}
