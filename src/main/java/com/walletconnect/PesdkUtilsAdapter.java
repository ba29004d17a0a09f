/*
 * Subclass of WeakCallSet that adds nothing; the int constructor ignores its argument.
 */
package com.walletconnect;

public final class PesdkUtilsAdapter extends ly.img.android.pesdk.utils.WeakCallSet
{
    public PesdkUtilsAdapter() {}

    public PesdkUtilsAdapter(int value) {}
}
