package com.walletconnect;

public interface TaskMarker extends BaseTask {
}
