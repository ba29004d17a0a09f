/*
 * Gives DelegateBase an abstract subclass that declares no members of its own.
 */
package com.walletconnect;

public abstract class AbstractDelegate extends DelegateBase {
}
