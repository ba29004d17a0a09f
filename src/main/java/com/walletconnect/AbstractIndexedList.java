/*
 * Abstract random-access list base whose subclasses must supply setters taking a long and an int.
 */
package com.walletconnect;

import java.util.RandomAccess;

public abstract class AbstractIndexedList extends BaseList implements RandomAccess, IndexedList {
	public abstract void setLongAt(long value);

	public abstract void setIntAt(int value);
}
