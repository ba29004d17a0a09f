/*
 * Carries the topic, optional app metadata, per-key session namespaces and account strings of one
 * approved session.
 */
package com.walletconnect

import com.walletconnect.android.Core

internal data class ApprovedSession(
    val topic: String,
    val metaData: Core.Model.AppMetaData?,
    val namespaces: Map<String, Wallet.Model.Namespace.Session>,
    val accounts: List<String>
) : Wallet.Model.ApprovedSession()
