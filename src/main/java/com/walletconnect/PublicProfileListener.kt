package com.walletconnect

/** The action handler that the public profile's card binders hold: it gives them the profile fragment. */
interface PublicProfileListener
