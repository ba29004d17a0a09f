/*
 * Class with no fields, methods or nested types of its own.
 */
package com.walletconnect;

public final class EmptyHolder {
}
