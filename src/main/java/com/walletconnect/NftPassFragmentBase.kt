package com.walletconnect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment

/**
 * zv3: the injecting base of the NFT pass sheet (NftPassFragment), on the app's BaseDialogFragment.
 * Like the generated base it stands for, it gives the sheet its analytics logger (the app's one
 * AnalyticsDispatcher) from the app's component when it attaches (its view model comes from the
 * component's factory of BaseDialogFragment), and hands out its context wrapped as the
 * fragment's context (a). Under the short names the sheet overrides and calls: T runs the view
 * teardown, A0 answers a back press, B reads a string, z0 is the manager the sheet was shown in.
 */
open class zv3 : BaseDialogFragment() {
    private var contextWrapper: dagger.hilt.android.internal.managers.a? = null

    override fun getContext(): Context? {
        val base = super.getContext() ?: return null
        return contextWrapper ?: dagger.hilt.android.internal.managers.a(base, this).also { contextWrapper = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this is NftPassFragment) {
            analyticsLogger = AppGraph.component(context).analyticsLoggerProvider.get() as AnalyticsLogger
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = A0()
        })
        return dialog
    }

    override fun onDestroyView() = T()

    /** T: the view teardown; subclasses end theirs with super.T(). */
    open fun T() = super.onDestroyView()

    /** A0: a back press closes the sheet. */
    open fun A0() = dismiss()

    /** B: getString. */
    fun B(resId: Int): String = getString(resId)

    /** z0: the fragment manager the sheet was shown in. */
    fun z0(): FragmentManager = parentFragmentManager
}
