/*
 * Abstract class with no members, usable only as a common supertype.
 */
package com.walletconnect;

public abstract class BaseType {
}
