/*
 * Abstract random-access collection base whose position-based insertAt and removeAt are left to
 * subclasses.
 */
package com.walletconnect;

import java.util.RandomAccess;

public abstract class MutableIndexedList extends AbstractCollectionBase implements RandomAccess, ListMutator {

    public abstract void insertAt(int position);

    public abstract void removeAt(int position);
}
