package com.walletconnect

/** A row binder whose item cards ItemBinderImpl binds (the home and the public profile item rows). */
interface ItemBinderOwner
