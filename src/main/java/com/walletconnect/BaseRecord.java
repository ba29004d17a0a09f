/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.walletconnect;

public abstract class BaseRecord {
}
