/*
 * Builds and immediately shows two bottom-sheet styled dialogs, each an AiGenerationCancelDialog
 * using the BottomSheetDialog style. showAvatarUploadGuide inflates a guide layout, binds four
 * child views by hand, loads two example images and lists four fixed hints. When its button is
 * tapped it dismisses and then calls the callback, and the method returns the shown dialog.
 * showOptionsBottomSheetDialog lists caller-supplied options with spacing; on a tap it passes the
 * option to the callback and then dismisses. Both throw NullPointerException when a required child
 * view is missing from the inflated layout.
 */
package io.vallazo.creation.ui.dialog

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.AiGenerationCancelDialog
import com.walletconnect.BottomSheetOptionData
import com.walletconnect.CreationModuleDialogAvatarUploadGuideLayoutBinding
import com.walletconnect.ImageLoader
import com.walletconnect.ImageUploadGuideData
import com.walletconnect.ItemListAdapter
import com.walletconnect.MixedItemAdapter
import com.walletconnect.PointVariants
import com.walletconnect.SpaceItemDecoration

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.databinding.CreationModuleBottomSheetOptionsDialogBinding

object DialogUtils {
    fun showAvatarUploadGuide(
        context: Context,
        callback: () -> Unit
    ): AiGenerationCancelDialog {
        // apply runs with the dialog as receiver, so setContentView, dismiss and show below act on
        // it, and the same dialog is returned.
        return AiGenerationCancelDialog(
            R.style.BottomSheetDialog,
            context
        ).apply {
            // With a null parent, the root element's layout attributes are not used to build
            // layout params.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.creation_module_dialog_avatar_upload_guide_layout, null, false)
            // Bind the required child views; the first one that is missing is reported
            var missingId = R.id.got_it_button
            val gotItButton = ViewBindings.findChildViewById(view, R.id.got_it_button) as CustomMaterialButton?
            if (gotItButton != null) {
                missingId = R.id.img_1
                val img1 = ViewBindings.findChildViewById(view, R.id.img_1) as ImageView?
                if (img1 != null) {
                    missingId = R.id.img_2
                    val img2 = ViewBindings.findChildViewById(view, R.id.img_2) as ImageView?
                    if (img2 != null) {
                        missingId = R.id.recycler_view
                        val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                        if (recyclerView != null) {
                            // The root must be a LinearLayout, otherwise this cast throws
                            // ClassCastException.
                            val binding = CreationModuleDialogAvatarUploadGuideLayoutBinding(
                                view as LinearLayout, gotItButton, img1, img2, recyclerView
                            )
                            setContentView(binding.root)
                            ImageLoader.loadResourceWithDefaultPlaceholder(
                                context,
                                img1,
                                R.drawable.ai_avatar_correct_image_1
                            )
                            ImageLoader.loadResourceWithDefaultPlaceholder(
                                context,
                                img2,
                                R.drawable.ai_avatar_correct_image_2
                            )
                            // Shows these four hint rows in this order; the hint texts are fixed
                            // strings here.
                            recyclerView.adapter = ItemListAdapter(
                                listOf(
                                    ImageUploadGuideData("Portrait visible"),
                                    ImageUploadGuideData("Clear features"),
                                    ImageUploadGuideData("Maintain a natural expression"),
                                    ImageUploadGuideData("No coverings for face and neck"),
                                ),
                                PointVariants(0),
                                null,
                            )
                            recyclerView.layoutManager = LinearLayoutManager(
                                context, RecyclerView.VERTICAL, false
                            )
                            // Dismisses first, then notifies the caller, so the callback runs
                            // after the guide has been asked to close.
                            gotItButton.setOnClickListener {
                                dismiss()
                                callback.invoke()
                            }
                            // Shown only after every view is bound. return@apply leaves the block
                            // so the throw below is skipped.
                            show()
                            return@apply
                        }
                    }
                }
            }
            // Reached when any nested check fails; the dialog was constructed but never shown, and
            // the exception reaches the caller instead of a dialog.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    fun showOptionsBottomSheetDialog(
        context: Context,
        data: List<BottomSheetOptionData>,
        callback: (BottomSheetOptionData) -> Unit,
    ) {
        AiGenerationCancelDialog(
            R.style.BottomSheetDialog,
            context
        ).apply {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.creation_module_bottom_sheet_options_dialog, null, false)
            // Only the recycler view is required in this layout; the elvis throws the same
            // missing-view message when it is absent.
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
                )
            val binding = CreationModuleBottomSheetOptionsDialogBinding(view as LinearLayout, recyclerView)
            setContentView(binding.root)
            // Rows are spaced using the gap_xxxxsmall dimension resource.
            val itemDecoration = SpaceItemDecoration(
                R.dimen.gap_xxxxsmall,
                context
            )
            // Unlike the guide dialog, the callback runs before dismiss, so the caller handles the
            // selection while the sheet is still showing.
            recyclerView.adapter = MixedItemAdapter(data) {
                callback.invoke(it)
                dismiss()
            }
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false,
            )
            // Nothing is returned, so the caller holds no reference to this dialog.
            show()
        }
    }
}
