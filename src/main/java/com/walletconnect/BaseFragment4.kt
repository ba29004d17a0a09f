package com.walletconnect

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import io.vallazo.R

/**
 * The base of the item details fragment, with the short names its subclass calls and overrides:
 * [Q] is the fragment's onCreate and [Y] its onResume (a subclass overrides them and calls super),
 * [i0] the required arguments, [B] a string resource, [q0] startActivity and [h0] the activity.
 */
open class BaseFragment4 : BaseFragment() {

    final override fun onCreate(savedInstanceState: Bundle?) = Q(savedInstanceState)

    open fun Q(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onResume() = Y()

    open fun Y() {
        super.onResume()
    }

    fun i0(): Bundle = requireArguments()

    fun B(resId: Int): String = getString(resId)

    fun q0(intent: Intent) = startActivity(intent)

    fun h0(): FragmentActivity = requireActivity()

    /** Tells the user that what was tapped does nothing yet. */
    fun showNotImplementedToast() {
        Toast.makeText(requireContext(), R.string.not_implemented_toast, Toast.LENGTH_SHORT).show()
    }
}
