/*
 * Abstract subclass of BaseComponent that adds no members of its own.
 */
package com.walletconnect;

public abstract class BaseHolder extends BaseComponent {
}
