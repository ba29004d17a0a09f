/*
 * Dialog fragment that previews one media file, whose path comes from the "mediaPath" argument, as
 * a Glide-loaded image or as a VideoView clip, depending on the type FileUtils.getMediaData
 * reports. onAttach chooses the listener, and onCreateView then builds the binding by finding each
 * required child view in turn and stops at the first one missing. The Continue button returns the
 * path through listener.onPreviewAgain. onPause, onResume and onDestroyView use the video
 * container's visibility to tell video mode apart, and they rely on the binding that onCreateView
 * assigned.
 */
package com.walletconnect

import com.bumptech.glide.Glide

import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.utils.MediaType

class ImagePreviewDialogFragment : BaseDialogFragment(4) {

    /**
     * Assigned only when every child view lookup succeeds. The lifecycle methods below read it.
     */
    lateinit var binding: PreviewImageBinding

    /**
     * Reading this throws UninitializedPropertyAccessException if neither the parent fragment nor
     * the activity implements PreviewCallbacks.
     */
    lateinit var listener: PreviewCallbacks

    /** The parent that the preview reports to (the one held in listener). */
    val resultObserver: PreviewCallbacks get() = listener

    /**
     * When both the parent fragment and the activity implement PreviewCallbacks, the parent
     * fragment wins.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentF = parentFragment
        val parentA = activity
        if (parentF is PreviewCallbacks) {
            listener = parentF
        } else if (parentA is PreviewCallbacks) {
            listener = parentA
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing arguments bundle or key becomes an empty path, which is still passed to the
        // media lookup and the click handler.
        val mediaPath = arguments?.getString("mediaPath") ?: ""

        // attachToRoot is false, so the inflated view is returned and the dialog places it.
        val _rootview = inflater.inflate(R.layout.creation_module_layout_preview_image, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.back_icon
        // Each later lookup runs only if the one before it found its view. missingId is updated
        // before every lookup, so it always names the view currently being looked up.
        val backicon = ViewBindings.findChildViewById<AppCompatImageView>(_rootview, R.id.back_icon)

        if (backicon != null) {

            missingId = R.id.continue_button
            val continuebutton = ViewBindings.findChildViewById<CustomMaterialButton>(_rootview, R.id.continue_button)

            if (continuebutton != null) {

                missingId = R.id.header
                val header = ViewBindings.findChildViewById<TextView>(_rootview, R.id.header)

                if (header != null) {

                    missingId = R.id.image_view
                    val imageview = ViewBindings.findChildViewById<ImageView>(_rootview, R.id.image_view)

                    if (imageview != null) {

                        missingId = R.id.progress_bar
                        val progressbar = ViewBindings.findChildViewById<ProgressBar>(_rootview, R.id.progress_bar)

                        if (progressbar != null) {

                            missingId = R.id.videoView
                            val videoview = ViewBindings.findChildViewById<VideoView>(_rootview, R.id.videoView)

                            if (videoview != null) {

                                missingId = R.id.video_view_layout
                                val videoviewlayout = ViewBindings.findChildViewById<ConstraintLayout>(_rootview, R.id.video_view_layout)

                                if (videoviewlayout != null) {
                                    // The layout root is cast to LinearLayout, and a different
                                    // root type throws ClassCastException.
                                    this.binding = PreviewImageBinding(
                                        _rootview as LinearLayout,
                                        backicon,
                                        continuebutton,
                                        header,
                                        imageview,
                                        progressbar,
                                        videoview,
                                        videoviewlayout,
                                        1
                                    )
                                    // A transparent window background leaves only the inflated
                                    // layout visible.
                                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                                    this.binding.header.text = "Selected Image"
                                    (this.binding.continueButton as CustomMaterialButton).text = "Continue"
                                    (this.binding.backIcon as AppCompatImageView).setImageResource(R.drawable.baseline_back_button)

                                    // The click reports the path captured when the view was
                                    // created, along with this fragment.
                                    this.binding.continueButton.setOnClickListener {
                                        this.listener.onPreviewAgain(mediaPath, this)
                                    }



                                    val context = requireContext()
                                    val data = FileUtils.getMediaData(context,mediaPath)
                                    // In the VIDEO case the image view is hidden, the video
                                    // container is shown and playback starts at once. That visible
                                    // container is the signal the pause, resume and destroy
                                    // handlers check.
                                    when (data.type) {
                                        MediaType.VIDEO -> {
                                            ViewUtils.hide(this.binding.imageView)
                                            ViewUtils.show(this.binding.videoViewLayout)
                                            (this.binding.videoView as VideoView).setVideoPath(mediaPath)
                                            (this.binding.videoView as VideoView).setOnPreparedListener { }

                                            (this.binding.videoView as VideoView).start()
                                        }

                                        MediaType.IMAGE -> {
                                            ViewUtils.show(this.binding.imageView)
                                            ViewUtils.hide(this.binding.videoViewLayout)

                                            Glide
                                               .with(context)
                                               .load(mediaPath)
                                               .into(this.binding.imageView as ImageView)
                                        }

                                        // In the UNKNOWN case both views are hidden, leaving only
                                        // the header and the two buttons.
                                        MediaType.UNKNOWN -> {
                                            ViewUtils.hide(this.binding.imageView)
                                            ViewUtils.hide(this.binding.videoViewLayout)
                                        }

                                        else -> {}
                                    }


                                    dialog?.setOnKeyListener(BackKeyListener(this))

                                    this.binding.backIcon.setOnClickListener(OnClickDispatcher(this, 14))
                                    return this.binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if the header is missing, missingId
        // is R.id.header and the message ends with that resource name.
        val resourceName = _rootview.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // stopPlayback runs only in video mode, when the container was made visible in
        // onCreateView.
        if (binding.videoViewLayout.visibility == View.VISIBLE) {
            (binding.videoView as VideoView).stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps VideoView's position, so the start call in onResume continues from
        // that point.
        if (binding.videoViewLayout.visibility == View.VISIBLE) {
            (binding.videoView as VideoView).pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoViewLayout.visibility == View.VISIBLE) {
            (binding.videoView as VideoView).start()
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses the same style that getTheme returns.
        val dialog = AiGenerationCancelDialog(R.style.BottomSheetDialog, requireContext())
        dialog.setOnShowListener(DialogShowListener(dialog,3))
        return dialog
    }
}
