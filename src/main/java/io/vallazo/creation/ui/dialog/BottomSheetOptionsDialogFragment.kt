/*
 * Shows a dialog fragment whose heading and option rows come from a
 * BottomSheetOptionsFragmentTranslation stored under the "data" argument. onCreateView inflates
 * the layout, binds the divider, heading and recycler view by hand, makes the window background
 * transparent and attaches a BottomSheetOptionsAdapter with a vertical LinearLayoutManager. The
 * two nested Parcelable data classes write their fields in a fixed order. The separate Creator
 * classes read them back in that same order, so both sides must change together.
 */
package io.vallazo.creation.ui.dialog

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.BaseDialogFragment
import io.vallazo.databinding.CreationModuleLayoutBottomSheetOptionsDialogFragmentBinding

import io.vallazo.R

class BottomSheetOptionsDialogFragment : BaseDialogFragment(3) {

    /**
     * Assigned only in onCreateView once all three child views are found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CreationModuleLayoutBottomSheetOptionsDialogFragmentBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        saveBundle: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.creation_module_layout_bottom_sheet_options_dialog_fragment, container, false
        )
        // Bind the required child views; the first one that is missing is reported
        var missingId = R.id.divider
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
        if (divider != null) {
            missingId = R.id.heading
            val heading = ViewBindings.findChildViewById<View>(view, R.id.heading) as TextView?
            if (heading != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    // The root must be a LinearLayout, otherwise this cast throws
                    // ClassCastException.
                    binding = CreationModuleLayoutBottomSheetOptionsDialogFragmentBinding(view as LinearLayout, divider, heading, recyclerView)
                    // The safe calls skip the transparency when no dialog exists, as when the
                    // fragment is used as a plain view.
                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // getParcelable rebuilds the object through
                    // BottomSheetOptionsFragmentTranslation.CREATOR.
                    val data = arguments?.getParcelable<BottomSheetOptionsFragmentTranslation>("data")
                    val tag = arguments?.getString("tag") ?: ""
                    // When the argument is missing this block is skipped, leaving the heading as
                    // inflated and the recycler view with no adapter or layout manager.
                    data?.run {
                        (binding.heading as TextView).text = headerText
                        (binding.recyclerView as RecyclerView).adapter = BottomSheetOptionsAdapter(
                            callback = { _, _ ->
                                // Selecting an option has no further effect here
                            }, items = list
                        )
                        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(
                            binding.root.context, RecyclerView.VERTICAL,
                            false
                        )
                    }
                    return binding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * DialogFragment uses this style when it creates the dialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    /**
     * Parcelled as the header, then the row count, then each row in list order.
     */
    data class BottomSheetOptionsFragmentTranslation(
        val headerText: String,
        val list: List<BottomSheetOptionsFragmentData>
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<BottomSheetOptionsFragmentTranslation> =
                BottomSheetOptionsFragmentTranslationCreator()
        }

        /**
         * 0 means no file descriptors are among the written contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(headerText)
                // The count comes before the rows so the reader knows how many to read. Two rows
                // give header, 2, row, row.
                writeInt(list.size)
                for (item in list) {
                    // Rows are written inline through their own writeToParcel, with no class name
                    // before them, so the reader must call the row CREATOR directly.
                    item.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * One option row as drawn by BottomSheetOptionsAdapter: two image resource IDs, an action
     * value and two texts.
     */
    data class BottomSheetOptionsFragmentData(
        val icon: Int,
        val nextIcon: Int,
        val action: Int,
        val titleText: String,
        val descriptionText: String,
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<BottomSheetOptionsFragmentData> =
                BottomSheetOptionsFragmentDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The write order is icon, titleText, descriptionText, nextIcon, action, which differs
            // from the constructor order. BottomSheetOptionsFragmentDataCreator must read in
            // exactly this order.
            out.apply {
                writeInt(icon)
                writeString(titleText)
                writeString(descriptionText)
                writeInt(nextIcon)
                writeInt(action)
            }
        }
    }
}
