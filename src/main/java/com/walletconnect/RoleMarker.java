package com.walletconnect;

/**
 * Empty marker interface that declares no members.
 */
public interface RoleMarker {
}
