/*
 * Declares no members; it serves only as a type to tag classes with.
 */
package com.walletconnect;

public interface TagInterface {}
