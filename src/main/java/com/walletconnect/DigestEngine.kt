package com.walletconnect

/** A digest engine that HelperUtils.newDigestEngine hands out by kind. */
interface DigestEngine

/** The engine of kind 0 (and of every kind but 1). */
class DigestImpl : DigestEngine

/** The engine of kind 1. */
class DigestImplAlt : DigestEngine
