/*
 * Subtype of List that adds no methods of its own.
 */
package com.walletconnect;

import java.util.List;

public interface ValueList extends List
{
}
