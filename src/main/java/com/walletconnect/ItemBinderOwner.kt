package com.walletconnect

/** A row binder that owns an ItemBinderImpl's item cards (the home and public profile item rows). */
interface ItemBinderOwner
