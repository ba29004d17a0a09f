/*
 * Non-final subclass of BaseStateParent that declares no members of its own.
 */
package com.walletconnect;

public class ProtoBaseState extends BaseStateParent {
}
