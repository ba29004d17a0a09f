package com.walletconnect

/** The screen that asked for a permission, handed the base activity's permission result. */
class PermissionClickListener(@JvmField val screen: BaseActivity)
