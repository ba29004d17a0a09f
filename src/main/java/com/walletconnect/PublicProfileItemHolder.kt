package com.walletconnect

import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment

/** The item card binder's handler on the public profile: it holds the fragment. */
class PublicProfileItemHolder(@JvmField val fragment: PublicProfileFragment) : PublicProfileListener
