package com.walletconnect;

public interface RegistryHandle extends RegistryEntry {
}
