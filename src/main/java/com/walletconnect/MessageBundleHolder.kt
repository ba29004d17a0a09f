/*
 * Wraps a single Android Bundle, exposed read-only as bundle.
 */
package com.walletconnect

import android.os.Bundle

class MessageBundleHolder(val bundle: Bundle)
