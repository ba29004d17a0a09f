/*
 * Abstract base that declares the raw Comparable type and leaves compareTo to subclasses.
 */
package com.walletconnect;

public abstract class ComparableBase implements Comparable {
}
