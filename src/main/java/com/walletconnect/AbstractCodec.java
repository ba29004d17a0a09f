/*
 * Joins CodecBase and CodecContract in one abstract class with no members of its own.
 */
package com.walletconnect;

public abstract class AbstractCodec extends CodecBase implements CodecContract {
}
