/*
 * Singleton event that passes the name recently_created_view_all_tapped to EventBase.
 */
package com.walletconnect;

public final class ViewAllTappedEvent extends EventBase {
    public static final ViewAllTappedEvent INSTANCE = new ViewAllTappedEvent();

    public ViewAllTappedEvent() {
        super("recently_created_view_all_tapped");
    }
}
