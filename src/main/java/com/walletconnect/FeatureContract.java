/*
 * Marker contract that extends BaseContract and adds no members of its own.
 */
package com.walletconnect;

public interface FeatureContract extends BaseContract {}
