/*
 * Click listener that dismisses its ScreenViewDialog when the view is clicked. actionId selects a
 * branch, but every branch makes the same dismiss call, including the else branch for ids outside
 * 0 to 19, so any click closes the dialog.
 */
package com.walletconnect

import android.view.View

/**
 * actionId is stored without any check, so negative or large values are accepted and fall into the
 * else branch.
 */
class DialogDismissClickListener(val confirmationPickerDialog: ScreenViewDialog,
    val actionId: Int): View.OnClickListener {

    override fun onClick(v: View) {
        // Each id from 0 to 19 has its own branch, so the behaviour for one action can change
        // without touching the others. Today every branch, and the else branch, simply close the
        // dialog.
        when(this.actionId){
            0 -> {
                confirmationPickerDialog.dismiss()
            }
            1 -> {
                confirmationPickerDialog.dismiss()
            }
            2 -> {
                confirmationPickerDialog.dismiss()
            }
            3 -> {
                confirmationPickerDialog.dismiss()
            }
            4 -> {
                confirmationPickerDialog.dismiss()
            }
            5 -> {
                confirmationPickerDialog.dismiss()
            }
            6 -> {
                confirmationPickerDialog.dismiss()
            }
            7 -> {
                confirmationPickerDialog.dismiss()
            }
            8 -> {
                confirmationPickerDialog.dismiss()
            }
            9 -> {
                confirmationPickerDialog.dismiss()
            }
            10 -> {
                confirmationPickerDialog.dismiss()
            }
            11 -> {
                confirmationPickerDialog.dismiss()
            }
            12 -> {
                confirmationPickerDialog.dismiss()
            }
            13 -> {
                confirmationPickerDialog.dismiss()
            }
            14 -> {
                confirmationPickerDialog.dismiss()
            }
            15 -> {
                confirmationPickerDialog.dismiss()
            }
            16 -> {
                confirmationPickerDialog.dismiss()
            }
            17 -> {
                confirmationPickerDialog.dismiss()
            }
            18 -> {
                confirmationPickerDialog.dismiss()
            }
            19 -> {
                confirmationPickerDialog.dismiss()
            }
            else -> {
                confirmationPickerDialog.dismiss()
            }
        }
    }

}
