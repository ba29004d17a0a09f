package com.walletconnect;

/** The static id that NavigationClickListener's kind 5 reads. */
public final class ResourceIds {
    public static int id;

    private ResourceIds() {
    }
}
