/*
 * Routes clicks from many unrelated views through one View.OnClickListener, choosing the action by
 * the integer code fixed at construction. On each click the owner is cast to the type that code
 * expects, so pairing a code with the wrong owner throws ClassCastException at click time, not at
 * construction. The actions include Facebook button and tooltip handling guarded by CrashShield,
 * Material text-field end icons, back navigation, dialog dismissal, and a participant-removal
 * confirmation sheet. That sheet wires its own buttons with new listeners, one of which is another
 * instance of this class. The only state is the two constructor fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import android.os.Bundle
import com.facebook.FacebookButtonBase
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import io.vallazo.CustomPhotoEditor
import io.vallazo.AssetCopier
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables.PrivateLeaderboardEditType
import io.vallazo.creation.ui.ai_dialog.ExploreGenerationsFragment
import io.vallazo.creation.ui.ai_dialog.ExplorePageFullScreenFragment
import io.vallazo.creation.ui.ai_dialog.RecentlyAiGenerationsFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragment
import io.vallazo.ui.collection.manage.SelectItemsForSaleScreen
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.creator.CreatorProfileScreen
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import io.vallazo.ui.discovery.DiscoveryScreen
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionFragment
import io.vallazo.ui.notification.NotificationCentreActivity

/**
 * Shared click listener; [classId] selects which action runs on [owner].
 */
class OnClickDispatcher(
    @JvmField val owner: Any,
    @JvmField val classId: Int,
) : View.OnClickListener {
    /**
     * Only codes 0, 4 and 26 use the clicked view; every other code ignores it and acts on the
     * owner alone.
     */
    override fun onClick(view: View) {
        // Codes run from 0 to 28; any other value, negative ones included, falls to the final
        // branch.
        when (classId) {
            0 -> {
                // The cast runs before the CrashShield check and outside the try, so a wrong owner
                // type is not caught here.
                val clickView = owner as FacebookButtonBase
                // This branch is skipped entirely once CrashShield reports FacebookButtonBase as
                // crashing. A Throwable from logging or from either listener goes to CrashShield
                // and never reaches the framework.
                if (!CrashShieldHandler.isObjectCrashing(FacebookButtonBase::class.java)) {
                    try {
                        val context = clickView.context
                        // Log the tap before forwarding the click
                        if (!CrashShieldHandler.isObjectCrashing(clickView)) {
                            try {
                                val logger = InternalAppEventsLogger(context, null)
                                val eventName = clickView.analyticsButtonTappedEventName
                                // The tap is logged under the button's own event name, and only
                                // when automatic app-event logging is enabled in FacebookSdk.
                                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                    logger.logEventImplicitly(eventName, null as Bundle?)
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, clickView)
                            }
                        }
                        // The internal listener takes precedence, and the external one is called
                        // only when the internal one is null. If both are null, the click does
                        // nothing beyond the logging above.
                        val primaryListener = clickView.internalOnClickListener
                        if (primaryListener != null) {
                            primaryListener.onClick(view)
                        } else {
                            val fallbackListener = clickView.externalOnClickListener
                            fallbackListener?.onClick(view)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, FacebookButtonBase::class.java)
                    }
                }
            }
            // Cancelling rather than dismissing also notifies the dialog's cancel listener; code 1
            // serves the confirmation sheet's negative button in code 22.
            1 -> (owner as Dialog).cancel()
            2 -> (owner as DeviceAuthDialog).onCancel()
            3 -> {
                val handler = owner as ToolTipPopup
                // This uses the same guard as code 0, but it checks the class only, not the
                // instance.
                if (!CrashShieldHandler.isObjectCrashing(ToolTipPopup::class.java)) {
                    try {
                        handler.dismiss()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ToolTipPopup::class.java)
                    }
                }
            }
            4 -> {
                (owner as com.google.android.material.datepicker.MaterialDatePicker<*>).onPositiveButtonClick(view)
            }
            5 -> {
                val holder = owner as com.google.android.material.textfield.ClearTextEndIconDelegate
                val editText = holder.editText
                // With no attached edit text, the click does nothing; otherwise the icon state is
                // refreshed after the text is cleared.
                if (editText != null) {
                    editText.text?.clear()
                    holder.refreshIconState()
                }
            }
            6 -> (owner as com.google.android.material.textfield.DropdownMenuEndIconDelegate).showHideDropdown()
            7 -> {
                val delegate = owner as com.google.android.material.textfield.PasswordToggleEndIconDelegate
                val editText = delegate.editText
                if (editText != null) {
                    // The caret is read before the transformation swap and restored after it. For
                    // example, a caret at 3 in "secret" stays at 3 after toggling, while a
                    // negative value, meaning no selection, is not restored.
                    val selectionEnd = editText.selectionEnd
                    val current = delegate.editText
                    val isPasswordHidden =
                        current != null && current.transformationMethod is PasswordTransformationMethod
                    // A masked field is unmasked by removing the transformation, and any other
                    // field gets the password mask, so each click flips the state.
                    if (isPasswordHidden) {
                        delegate.editText!!.transformationMethod = null
                    } else {
                        delegate.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.editText!!.setSelection(selectionEnd)
                    }
                    delegate.refreshIconState()
                }
            }
            8 -> AssetCopier.copyAssetToCache(owner as CustomPhotoEditor)
            // The owner can be any zero-argument function, and its result is discarded.
            9 -> (owner as Function0<*>).invoke()
            10 -> {
                val fragment = owner as ExploreGenerationsFragment
                // Codes 10 to 13 do the same back navigation for four different fragment types.
                fragment.hostController().navigateBack(fragment)
            }
            11 -> {
                val fragment = owner as ExplorePageFullScreenFragment
                fragment.hostController().navigateBack(fragment)
            }
            12 -> {
                val fragment = owner as RecentlyAiGenerationsFragment
                fragment.hostController().navigateBack(fragment)
            }
            13 -> {
                val fragment = owner as RecentlyAiAvatarGeneratedFragment
                fragment.hostController().navigateBack(fragment)
            }
            14 -> {
                // The name is fully qualified because the imported ImagePreviewDialogFragment
                // shadows this package's class; code 20 uses the imported one.
                val fragment = owner as com.walletconnect.ImagePreviewDialogFragment
                val observer = fragment.resultObserver
                val source = fragment.arguments?.getString("source")
                bundleOf(Pair("source", source))
                observer.onPreviewClosed(fragment)
            }
            // Codes 15, 16, 17, 21 and the final branch send a back press through the owner's
            // dispatcher instead of finishing directly.
            15 -> (owner as SelectItemsForSaleScreen).onBackPressedDispatcher.onBackPressed()
            16 -> (owner as CollectionPreviewScreen).onBackPressedDispatcher.onBackPressed()
            17 -> (owner as CreatorProfileScreen).onBackPressedDispatcher.onBackPressed()
            18 -> (owner as ErrorDialogFragment).dismiss()
            19 -> {
                val fragment = owner as ForceUpdateDialogFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                val activity = fragment.requireActivity()
                ViewUtils.openPlayStore(activity)
            }
            20 -> (owner as ImagePreviewDialogFragment).dismiss()
            21 -> (owner as DiscoveryScreen).onBackPressedDispatcher.onBackPressed()
            22 -> {
                val fragment = owner as RemoveParticipantsFragment
                // With no participant selected, the click does nothing.
                if (!fragment.participantIds.isEmpty()) {
                    val editType = fragment.participationStatus
                    val removedType = PrivateLeaderboardEditType.Removed
                    val isRemoved = editType == removedType.editType
                    val selected = fragment.participantIds
                    // When the status already equals the Removed edit type, the edit is sent at
                    // once with the match, contest and selected ids; otherwise the confirmation
                    // sheet is shown first.
                    if (isRemoved) {
                        fragment.viewModel.editParticipantsPrivateLeaderboard(
                            fragment.matchId,
                            fragment.contestId,
                            removedType.editType,
                            selected,
                        )
                    } else {
                        // Ask for confirmation before removing participants
                        val activity = fragment.requireActivity()
                        val sheet = ScreenViewDialog(activity, fragment.analyticsLogger)
                        // The lookups below run after this call and use !!, so each id must exist
                        // in the sheet by then, or a NullPointerException is thrown.
                        val icon = PrefsUtils.inflateView(sheet, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                        val title = sheet.findViewById<View>(R.id.tvTitle)!! as TextView
                        val subtitle = sheet.findViewById<View>(R.id.tvSubTitle)!! as TextView
                        val negativeButton = sheet.findViewById<View>(R.id.tvNegative)!! as CustomMaterialButton
                        val positiveButton = sheet.findViewById<View>(R.id.tvPositive)!! as CustomMaterialButton
                        icon.setImageResource(R.drawable.ic_delete)
                        // The title and subtitle take the selection size as their format argument,
                        // so 3 selected ids produce text built with 3.
                        title.text = fragment.getString(
                            R.string.gamification_edit_participants_removed_participants_warning_title,
                            selected.size,
                        )
                        subtitle.text = fragment.getString(
                            R.string.gamification_edit_participants_removed_participants_warning_subtitle,
                            selected.size,
                        )
                        negativeButton.text =
                            fragment.getString(R.string.gamification_edit_participants_removed_participants_warning_negative)
                        positiveButton.text =
                            fragment.getString(R.string.gamification_edit_participants_removed_participants_warning_positive)
                        // The negative button reuses code 1 on the sheet to cancel it, and the
                        // positive button gets a SwitchClickListener holding both the sheet and
                        // the fragment.
                        negativeButton.setOnClickListener(OnClickDispatcher(sheet, 1))
                        positiveButton.setOnClickListener(SwitchClickListener(17, sheet, fragment))
                        sheet.show()
                    }
                }
            }
            23 -> TeamDesignationSelectionFragment.onContinueClicked(owner as TeamDesignationSelectionFragment)
            24 -> {
                val holder = owner as PropertiesViewHolder
                val listener = holder.listener
                // The position is taken at click time; an unbound holder reports
                // RecyclerView.NO_POSITION, which is -1.
                val position = holder.absoluteAdapterPosition
                val binding = holder.binding
                // Name and value are trimmed before being passed on, so "  color " arrives as
                // "color".
                listener.removeProperty(
                    position,
                    binding.tietPropertyName.text.toString().trim(),
                    binding.tietPropertyValue.text.toString().trim(),
                )
            }
            // Codes 25 and 27 forward the click to another view of the binding, so that view's own
            // listener handles it.
            25 -> (owner as ToggleRowBinding).actionButton.performClick()
            26 -> {
                val binding = owner as CardBinding
                // The clicked view's selected flag doubles as the expanded state: a selected view
                // collapses the section and clears the flag, and an unselected one expands it and
                // sets the flag.
                if (view.isSelected) {
                    view.isSelected = false
                    ViewUtils.hide(binding.collapsibleLayout)
                } else {
                    view.isSelected = true
                    ViewUtils.show(binding.collapsibleLayout)
                }
            }
            27 -> (owner as OptionRowBinding).actionView.performClick()
            28 -> (owner as PriceSelectionFragment).dismiss()
            else -> (owner as NotificationCentreActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
