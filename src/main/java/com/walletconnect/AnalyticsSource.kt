package com.walletconnect

/**
 * Where a logged crash comes from: a plain report or a caught error.
 */
enum class AnalyticsSource {
    DEFAULT,
    ERROR
}
