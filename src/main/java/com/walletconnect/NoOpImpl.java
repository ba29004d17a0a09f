/*
 * StartStep implementation that declares no members of its own.
 */
package com.walletconnect;

public final class NoOpImpl implements StartStep {
}
