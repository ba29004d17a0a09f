/*
 * Joins HostBase and HostExtension into one type without declaring members itself.
 */
package com.walletconnect;

public interface ContractHost extends HostBase, HostExtension {
}
