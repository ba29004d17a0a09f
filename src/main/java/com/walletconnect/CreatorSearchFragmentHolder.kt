package com.walletconnect

import io.vallazo.ui.search.SearchCreatorFragment

/** The creator search results' click handler: it holds the fragment that lists them. */
class CreatorSearchFragmentHolder(@JvmField val fragment: SearchCreatorFragment) : CreatorSearchClickListener
