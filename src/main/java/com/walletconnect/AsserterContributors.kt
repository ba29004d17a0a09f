/*
 * Loads every AsserterContributor service implementation into a list once, on first access to the
 * object.
 */
package com.walletconnect

import java.util.ServiceLoader

internal object AsserterContributors {
    val contributors = ServiceLoader
        .load(AsserterContributor::class.java)
        .toList()
}
