package com.walletconnect;

public abstract class AbstractMarker {
}
