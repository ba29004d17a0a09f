/*
 * BaseHandler whose only behavior is passing null to the base constructor.
 */
package com.walletconnect;

public final class DefaultHandler extends BaseHandler {

    public DefaultHandler() {
        super(null);
    }
}
