/*
 * Builds the add-recipient dialog's view tree by hand: it inflates the layout, looks up each
 * required child by id and wraps them all in an AddRecipientBinding. Close and cancel dismiss the
 * dialog, while confirm hands the trimmed email text to resultListener with the tag "recipient".
 * If any child is missing, it throws an error naming that id.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

class AddRecipientFragment : DialogFragmentBase() {

    /**
     * Assigned only inside onCreateView after every lookup succeeds, so reading it earlier throws
     * because it is lateinit.
     */
    lateinit var binding: AddRecipientBinding

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.bs_add_recipient, null, false)
        // Holds the id of the view being looked up, so a missing one can be reported by name
        var id = R.id.btnClose
        // A null lookup leaves this block through return@run, skipping the binding and listeners
        // and falling to the throw below; each id is assigned before its lookup so it names the
        // view that failed.
        run {
            val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose) ?: return@run
            id = R.id.llBottomView
            val llBottomView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llBottomView) ?: return@run
            // The layout's root must be a ConstraintLayout, or a ClassCastException is thrown here
            // instead of the missing-view error.
            val root = view as ConstraintLayout
            id = R.id.tietConfirmEmail
            val tietConfirmEmail =
                ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietConfirmEmail) ?: return@run
            id = R.id.tietEmail
            val tietEmail = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietEmail) ?: return@run
            id = R.id.tietName
            val tietName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietName) ?: return@run
            id = R.id.tilConfirmEmail
            val tilConfirmEmail =
                ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilConfirmEmail) ?: return@run
            id = R.id.tilEmail
            val tilEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilEmail) ?: return@run
            id = R.id.tilName
            val tilName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilName) ?: return@run
            id = R.id.tvAddRecipientTitle
            val tvAddRecipientTitle =
                ViewBindings.findChildViewById<TextView>(view, R.id.tvAddRecipientTitle) ?: return@run
            id = R.id.tvCancel
            val tvCancel = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.tvCancel) ?: return@run
            id = R.id.tvConfirm
            val tvConfirm = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.tvConfirm) ?: return@run
            id = R.id.tvSubtext
            val tvSubtext = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtext) ?: return@run

            // The same root view fills two positions of the binding.
            binding = AddRecipientBinding(
                root, btnClose, llBottomView, root, tietConfirmEmail, tietEmail,
                tietName, tilConfirmEmail, tilEmail, tilName, tvAddRecipientTitle, tvCancel,
                tvConfirm, tvSubtext
            )
            // Close and cancel only dismiss and never call resultListener.
            btnClose.setOnClickListener { dismiss() }
            binding.tvCancel.setOnClickListener {
                dismiss()
            }
            binding.tvConfirm.setOnClickListener {
                // The trimmed email goes to the host, which looks it up and closes this sheet.
                resultListener.onDialogResult(this@AddRecipientFragment, tietEmail.text.toString().trim(), "recipient")
            }

            return binding.contentLayout
        }
        // Reached only when a lookup failed, so getResourceName turns the last assigned id, for
        // example tvConfirm's, into readable text for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
