package com.walletconnect

/** Marker that the app's repositories implement; it declares no members. */
interface BaseRepository
