/*
 * Abstract subtype of BaseEntry that adds no members of its own.
 */
package com.walletconnect;

public abstract class AbstractEntry extends BaseEntry {
}
