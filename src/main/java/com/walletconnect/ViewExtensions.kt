package com.walletconnect

import android.content.Context
import android.view.View
import android.widget.TextView

/** The view helpers that screens import by name from this package, on [ViewUtils]. */
fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun Context.shareText(text: String) = ViewUtils.shareText(this, text)

fun Context.showErrorToast(title: String?, message: String? = null) = ViewUtils.showErrorToast(this, title, message)

/** A profile bio: whole, at 14sp, no line limit. */
fun TextView.setTextWithDefaults(text: String?) = ViewUtils.setExpandableText(this, text, 0, 14)

fun refreshActivity(host: ActivityContext?) = BaseFragment.refreshActivity(host)
