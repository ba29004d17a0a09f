/*
 * Interface extending ContractBase that declares nothing further.
 */
package com.walletconnect;

public interface ExtendedContract extends ContractBase {
}
