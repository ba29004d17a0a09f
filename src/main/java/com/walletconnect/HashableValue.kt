package com.walletconnect

/** A value that CommonUtils2.hashObject folds into a running hash through its hashCode(). */
interface HashableValue
