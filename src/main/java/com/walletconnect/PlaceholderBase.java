/*
 * Empty abstract base with no members; subclasses supply all behavior.
 */
package com.walletconnect;

public abstract class PlaceholderBase {
}
