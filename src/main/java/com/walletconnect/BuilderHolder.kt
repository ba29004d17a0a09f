/*
 * Wraps a ConfigBuilder in a FlagMarker and exposes it unchanged through builder.
 */
package com.walletconnect

class BuilderHolder(val builder: ConfigBuilder) : FlagMarker
