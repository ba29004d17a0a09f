package com.walletconnect

/** A row of buy_as_git_recipients_table: a gift recipient kept as JSON under its account id. */
class RecipientEntity(@JvmField var id: Int, @JvmField var recipientData: String?)
