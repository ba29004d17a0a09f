/*
 * Final subclass of StateBase that declares no members and cannot be extended.
 */
package com.walletconnect;

public final class ProtoDefaultState extends StateBase {
}
