/*
 * Value holder for one URL string, compared by value.
 */
package com.walletconnect

data class UrlAnnotation(val url: String)
