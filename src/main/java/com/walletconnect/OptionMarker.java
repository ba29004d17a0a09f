/*
 * Empty marker interface with no members, usable only as a type tag.
 */
package com.walletconnect;

public interface OptionMarker {}
