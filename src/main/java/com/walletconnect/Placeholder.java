/*
 * Empty abstract class that cannot be instantiated and declares no members.
 */
package com.walletconnect;

public abstract class Placeholder {
}
