/*
 * Abstract subtype of NodeBase that adds no fields or methods.
 */
package com.walletconnect;

public abstract class ExtendedBase extends NodeBase {
}
