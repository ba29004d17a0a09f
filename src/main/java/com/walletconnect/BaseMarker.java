/*
 * Empty abstract base class with no members, usable only as a supertype.
 */
package com.walletconnect;

public abstract class BaseMarker {}
