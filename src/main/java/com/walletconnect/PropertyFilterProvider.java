/*
 * Abstract lookup that returns the PropertyFilter for a filter key and a target object.
 */
package com.walletconnect;

public abstract class PropertyFilterProvider {

    public abstract PropertyFilter findPropertyFilter(Object filterKey, Object target);
}
