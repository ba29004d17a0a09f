package com.walletconnect;

/**
 * Has no members; a type implements it purely as a marker.
 */
public interface EmptyMarker
{
}
