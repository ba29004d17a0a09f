package com.walletconnect;

public final class PesdkUtilsAdapter extends ly.img.android.pesdk.utils.t
{
    public PesdkUtilsAdapter() {}

    public PesdkUtilsAdapter(int value) {}
}
