package com.walletconnect

/** The bottom navigation's item listener: the screen that owns the tabs and the extras it opens them with. */
class NavItemSelectedHandler(@JvmField val target: Any?, @JvmField val extras: Any?)
