/*
 * Abstract source of a raw List that subclasses supply.
 */
package com.walletconnect;

import java.util.List;

public abstract class ListProvider {
    public abstract List getList();
}
