/*
 * Player.Listener implementation with an empty body, so every callback keeps the interface's
 * default behaviour.
 */
package com.walletconnect;

import com.google.android.exoplayer2.Player;

public final class PlayerEventListener implements Player.Listener {
}
