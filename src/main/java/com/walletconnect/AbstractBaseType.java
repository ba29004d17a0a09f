/*
 * Declares an empty abstract base class that subclasses extend as a shared type.
 */
package com.walletconnect;

public abstract class AbstractBaseType {
}
