package com.walletconnect

// Aliases of helper hA (screens of app/ui) whose readable class is still on main's left-out list;
// this file waits on the list with that class.

/** hr1: the tab title binder of the pagers. */
typealias hr1 = TabTextBinder
