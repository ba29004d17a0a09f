/*
 * Abstract source of three lists, items, headers and footers, supplied by subclasses.
 */
package com.walletconnect;

import java.util.List;

public abstract class ListProvider2 {

    public abstract List<?> getItems();

    public abstract List<?> getHeaders();

    public abstract List<?> getFooters();
}
