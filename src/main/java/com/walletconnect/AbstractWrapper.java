/*
 * Abstract subclass of WrapperBase that adds no members of its own.
 */
package com.walletconnect;

public abstract class AbstractWrapper extends WrapperBase {
}
