package com.walletconnect

/** The activity that fragments pass as their host (requireActivity()). */
typealias ActivityContext = androidx.fragment.app.FragmentActivity
