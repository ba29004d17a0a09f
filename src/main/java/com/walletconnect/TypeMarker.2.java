package com.walletconnect;

public interface TypeMarker {
}
