package com.walletconnect;

/** The static id that NavigationClickListener's kind 2 reads. */
public final class ListingIds {
    public static int id;

    private ListingIds() {
    }
}
