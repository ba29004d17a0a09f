package com.walletconnect

/** The base of the app's full-screen fragments (home, search, profiles, item preview). */
open class BaseScreenFragment : BaseFragment()
