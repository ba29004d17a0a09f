/*
 * Implements four callback interfaces (activity results, drawable clicks in a custom edit text,
 * swipe-to-refresh, and an OkHttp EventListener factory) and routes each callback by actionId to a
 * hard cast of target to one specific screen. The same number means different things in different
 * methods. For example, 6 refreshes a ContestTabFragment in onRefresh, but in onActivityResult it
 * falls through to the UserProfileFragment branch. Every instance must be built with a target
 * whose type matches the branch its actionId reaches in the method being called; otherwise the
 * cast throws ClassCastException. Ids with no branch of their own go to each method's else branch.
 */
package io.vallazo.creation.ui.ai_dialog

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.ScreenViewDialog
import com.walletconnect.PrefsUtils
import com.walletconnect.EditItemClickListener
import com.walletconnect.DrawablePositionSwitchMap
import com.walletconnect.SearchDrawablePositionSwitchMap
import com.walletconnect.QuickEditClickListener
import com.walletconnect.DialogDismissListener
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomDrawableClickForEditText.DrawableClickListener.DrawablePosition
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.CustomSwipeRefreshLayout
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment
import io.vallazo.ui.dashboard.more.ClickActionListener
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen
import io.vallazo.ui.search.SearchActivity
import io.vallazo.ui.search.SearchFragment
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.PurchaseActivity
import io.vallazo.ui.user.preview.UserProfileFragment
import okhttp3.Call
import okhttp3.EventListener
import com.walletconnect.ad0
import com.walletconnect.uc0
import com.walletconnect.om5
import com.walletconnect.cl2
import com.walletconnect.s57

/**
 * Shared callback implementation; [actionId] selects which screen and which
 * behaviour [target] is handled with.
 */
class CallbackDispatcher(
    val target: Any,
    val actionId: Int
) : ActivityResultCallback<Any?>, CustomDrawableClickForEditText.DrawableClickListener, SwipeRefreshLayout.OnRefreshListener,
    EventListener.Factory {

    // The position lookups use the screens' generated enum mappings: 1 is the
    // clear-text drawable, 2 (search only) the back drawable.
    override fun onDrawableClick(position: DrawablePosition?) {
        // A null position is turned into -1, so no click case matches it and nothing happens.
        when (actionId) {
            7 -> {
                val fragment = target as RemoveParticipantsFragment
                val clicked = if (position != null)
                    DrawablePositionSwitchMap.`$SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition`[position.ordinal]
                else -1
                // Clearing the participant search restores the full list through allParticipants
                // and then hides the keyboard.
                if (clicked == 1) {
                    (fragment.binding.cetSearchParticipants as CustomDrawableClickForEditText).setText("")
                    fragment.showParticipants(fragment.allParticipants)
                    val context = fragment.requireContext()
                    ViewUtils.hideSoftKeyboard(context, fragment.binding.root)
                }
            }

            8 -> {
                val screen = target as EditItemScreen
                val clicked = if (position == null) -1
                else DrawablePositionSwitchMap.`$SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition`[position.ordinal]
                // The field is reset only when collectionId is -1, meaning no collection is fixed.
                // The field then goes back to being a picker: its text is emptied, it is
                // clickable, it has the choose-collection title and hint, and it shows a dropdown
                // icon.
                if (clicked == 1 && screen.collectionId == -1) {
                    (screen.binding.tietCollection as CustomDrawableClickForEditText).setText("")
                    val collectionField: View = screen.binding.tietCollection as CustomDrawableClickForEditText
                    // With both focus flags off and the field made clickable, a tap reaches the
                    // click listener instead of starting text entry.
                    collectionField.isFocusableInTouchMode = false
                    collectionField.isClickable = true
                    collectionField.isFocusable = false
                    collectionField.setOnClickListener(cl2(screen, 8))
                    val binding = screen.binding
                    binding.tvCollectionTitle.setText(screen.getString(R.string.create_item_choose_collection))
                    (screen.binding.tietCollection as CustomDrawableClickForEditText)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown_large, 0)
                    (screen.binding.tilCollection as TextInputLayout).hint =
                        screen.getString(R.string.create_item_collection_choose)
                }
            }

            11 -> {
                // This mirrors case 8 for QuickEditItemScreen, reading its bindings directly
                // without casts and using a different click listener.
                val screen = target as QuickEditItemScreen
                val clicked = if (position == null) -1
                else DrawablePositionSwitchMap.`$SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition`[position.ordinal]
                if (clicked == 1 && screen.collectionId == -1) {
                    screen.binding.tietCollection.setText("")
                    val collectionField: View = screen.binding.tietCollection
                    collectionField.isFocusableInTouchMode = false
                    collectionField.isClickable = true
                    collectionField.isFocusable = false
                    collectionField.setOnClickListener(s57(screen, 4))
                    screen.binding.tvCollectionTitle.setText(screen.getString(R.string.create_item_choose_collection))
                    screen.binding.tietCollection
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown_large, 0)
                    val binding = screen.binding
                    binding.tilCollection.setHint(screen.getString(R.string.create_item_collection_choose))
                }
            }

            else -> {
                // Every other actionId is treated as a SearchFragment, which uses its own position
                // map; that map yields both 1 and 2.
                val fragment = target as SearchFragment
                val clicked = if (position != null)
                    SearchDrawablePositionSwitchMap.`$SwitchMap$io$vallazo$base$customview$CustomDrawableClickForEditText$DrawableClickListener$DrawablePosition`[position.ordinal]
                else -1
                when (clicked) {
                    1 -> {
                        fragment.binding.cetSearch.setText("")
                        val context = fragment.requireContext()
                        ViewUtils.hideSoftKeyboard(context, fragment.binding.getRoot())
                    }

                    // Both paths call onBackPressed on the host activity's
                    // OnBackPressedDispatcher, so any registered back callbacks run first. The
                    // second cast throws if the host is not a BaseActivity.
                    2 -> {
                        if (fragment.requireActivity() is SearchActivity) {
                            (fragment.requireActivity() as SearchActivity).onBackPressedDispatcher.onBackPressed()
                        } else {
                            (fragment.requireActivity() as BaseActivity).onBackPressedDispatcher.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        // Each branch turns the refresh indicator on, resets paging state and starts loading again
        // from the first page.
        when (actionId) {
            6 -> {
                val fragment = target as ContestTabFragment
                (fragment.binding.refreshLayout as CustomSwipeRefreshLayout).isRefreshing = true
                // Contest paging restarts at page 0, while both transaction screens below restart
                // at page 1.
                fragment.viewModel.currentPage = 0
                fragment.viewModel.isLastPage.set(false)
                // Matches are fetched only when selectedSport is non-null.
                fragment.selectedSport?.let { fragment.viewModel.fetchMatches(it) }
            }

            13 -> {
                val activity = target as EarningTransactionActivity
                activity.binding.srlEarning.isRefreshing = true
                activity.page = 1
                activity.isLastPage = false
                // The earnings refresh starts with getAccountBalance rather than a direct list
                // fetch.
                activity.getAccountBalance()
            }

            else -> {
                val activity = target as PurchaseActivity
                (activity.binding.mainView as SwipeRefreshLayout).isRefreshing = true
                activity.page = 1
                activity.isLastPage = false
                activity.fetchSpendTransactionData("sale", true)
            }
        }
    }

    /**
     * The runtime type of o depends on the launcher. Cases 0, 3 and 4 cast it to Boolean, while 9,
     * 10 and else cast it to ActivityResult; a mismatch throws ClassCastException.
     */
    override fun onActivityResult(o: Any?) {
        when (actionId) {
            0 -> {
                val fragment = target as AiImageGenerationFragment
                // Only a granted result repeats requestDownloadPermission; a denial does nothing.
                if (o as Boolean) {
                    fragment.requestDownloadPermission()
                }
            }

            1 -> {
                // Cases 1 and 2 ignore o, so any result reloads the draft.
                val activity = target as MidImglyPageActivity
                val model = activity.viewModel
                model.reloadDraft()
            }

            2 -> {
                val activity = target as MidImglyVideoPageActivity
                val model = activity.viewModel
                model.reloadDraft()
            }

            3 -> {
                val fragment = target as AiAvatarGenerationFragment
                if (o as Boolean) {
                    fragment.onPermissionGranted()
                }
            }

            4 -> {
                val activity = target as uc0
                val granted = o as Boolean
                // The requested permission must have been set before the result arrives.
                activity.mPermission
                // permissionClickListener must be non-null and its screen must be a
                // WalletConnectScanQRCodeScreen, or this line throws.
                val screen = activity.permissionClickListener!!.screen as WalletConnectScanQRCodeScreen
                // The grant state is saved on the screen before branching, so it holds on both
                // paths.
                screen.cameraPermissionGranted = granted
                if (granted) {
                    screen.codeScanner.startPreview()
                } else {
                    // On denial, a confirmation sheet is built with an icon, a title, a hidden
                    // subtitle, and cancel and go-to-settings buttons.
                    val dialog = ad0(screen, screen.requireContext())
                    val icon = om5.e(dialog, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
                    // Each findViewById!! throws NullPointerException if the inflated layout lacks
                    // that id.
                    val title = dialog.findViewById<View>(R.id.tvTitle)!! as TextView
                    val subTitle = dialog.findViewById<View>(R.id.tvSubTitle)!! as TextView
                    val negativeButton = dialog.findViewById<View>(R.id.tvNegative)!! as CustomMaterialButton
                    val positiveButton = dialog.findViewById<View>(R.id.tvPositive)!! as CustomMaterialButton
                    icon.setImageResource(R.drawable.ic_wallet_connect)
                    title.text = screen.getString(R.string.confirmation_permission_camera_title)
                    ViewUtils.hide(subTitle)
                    negativeButton.text = screen.getString(R.string.confirmation_permission_cancel)
                    positiveButton.text = screen.getString(R.string.confirmation_permission_go_to_settings)
                    negativeButton.setOnClickListener(DialogDismissListener(dialog, 5))
                    positiveButton.setOnClickListener(ClickActionListener(2, dialog, screen))
                    dialog.show()
                }
            }

            9 -> {
                val view = target as UnlockablesWebView
                val result = o as ActivityResult
                val resultCode = result.resultCode
                // -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED; any other code
                // delivers nothing to the callback.
                if (resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        // Exactly one Uri is passed, taken from intent.data, and the !! throws if
                        // the returned intent carries no data URI.
                        val uris = arrayOf(intent.data!!)
                        view.mFilePathCallback.onReceiveValue(uris)
                    } else {
                        // An OK result with no intent still answers the pending file callback,
                        // using an empty array.
                        view.mFilePathCallback.onReceiveValue(emptyArray<Uri>())
                    }
                } else if (resultCode == 0) {
                    view.mFilePathCallback.onReceiveValue(emptyArray<Uri>())
                }
            }

            10 -> {
                val fragment = target as UnlockablesWebViewFragment
                val result = o as ActivityResult
                val resultCode = result.resultCode
                // Unlike case 9, an OK result with a null intent passes nothing to
                // mFilePathCallback.
                if (resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        val uris = arrayOf(intent.data!!)
                        fragment.mFilePathCallback.onReceiveValue(uris)
                    }
                } else if (resultCode == 0) {
                    fragment.mFilePathCallback.onReceiveValue(emptyArray<Uri>())
                }
            }

            else -> {
                val fragment = target as UserProfileFragment
                val result = o as ActivityResult
                // The profile reloads only for an OK result whose intent names a component in this
                // app's own package. An intent with no component gives a null package name, which
                // never matches, so nothing reloads.
                if (result.resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        if (intent.component?.packageName == fragment.requireContext().packageName) {
                            fragment.loadProfile(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * For this factory, target must be an EventListener; every call gets that same listener.
     */
    override fun create(call: Call): EventListener = target as EventListener
}
