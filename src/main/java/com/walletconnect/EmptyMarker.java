/*
 * A marker interface with no members; implementing it adds no behavior.
 */
package com.walletconnect;

public interface EmptyMarker{}
