/*
 * Shows one media item, chosen by fragment arguments, as a zoomable image or a playing video with
 * a mute toggle. newInstance packs the media path and two flags into the bundle, and onViewCreated
 * reads them back to decide how to load the item. Remote paths are first resolved through
 * AppUtils.getMediaUrl, while local paths are used as given. AI images go straight to Glide with a
 * placeholder. Other items are first checked asynchronously for being video, and the views are
 * then switched and filled on the UI thread.
 */
package io.vallazo.ui.custom.dialogFragment

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.walletconnect.BaseDialogFragment
import javax.inject.Inject
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.fragment.app.FragmentActivity
import com.walletconnect.ImageLoader
import androidx.core.content.ContextCompat
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ViewUtils
import com.walletconnect.OnClickDispatcher
import io.vallazo.R
import io.vallazo.base.customview.CustomVideoPlayer
import io.vallazo.base.customview.CustomZoomImageVIew
import io.vallazo.commons.AppUtils
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import com.walletconnect.oy2

/**
 * All input comes from the arguments bundle, so an instance must be built with newInstance, or
 * given a bundle with the same three keys, before it is shown; otherwise requireArguments or the
 * non-null reads throw in onViewCreated.
 */
class ImagePreviewDialogFragment : BaseDialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        /** The viewer for [url]; the bundle keys are the ones onViewCreated reads. */
        @JvmStatic
        fun newInstance(url: String, isLocal: Boolean, aiImage: Boolean): ImagePreviewDialogFragment {
            return ImagePreviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("view_image", url)
                    putBoolean("is_local", isLocal)
                    putBoolean("aiImage", aiImage)
                }
            }
        }
    }

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The view is inflated without attaching it to group, because the fragment manager adds
        // the returned view itself.
        val view: View = inflater.inflate(R.layout.fragment_dialog_image_preview, group, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup uses !!, so a layout missing any of these ids fails here with a
        // NullPointerException rather than later.
        val preview: CustomZoomImageVIew = view.findViewById<CustomZoomImageVIew>(R.id.preview)!!
        val videoPreview: CustomVideoPlayer = view.findViewById<CustomVideoPlayer>(R.id.videoPreview)!!
        val ivVolume = view.findViewById<ImageView>(R.id.ivVolume)!!
        val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!
        val indeterminateDrawable: Drawable = progressBar.indeterminateDrawable

        val context: Context = requireContext()
        // MULTIPLY tints the spinner's existing drawable in place, so every progress bar sharing
        // that drawable instance may pick up the same tint.
        indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(context, R.color.strokeColor),
            PorterDuff.Mode.MULTIPLY
        )

        val isLocal = requireArguments().getBoolean("is_local")
        val isAiImage = requireArguments().getBoolean("aiImage")

        // The same "view_image" value feeds both branches; only remote values are rewritten, so a
        // local file path reaches Glide or Uri.parse unchanged.
        val string: String = if (isLocal) {
            requireArguments().getString("view_image")!!
        } else {
            val string1: String = requireArguments().getString("view_image")!!
            AppUtils.getMediaUrl(string1, false)

        }


        // AI images skip the video check entirely, so an AI item is always shown as a still image
        // even if its path points to a video.
        if (isAiImage) {
            ViewUtils.hide(videoPreview)
            ViewUtils.show(preview)
            val jq: RequestBuilder<Drawable> = Glide.with(requireContext()).load(string)
            // Fails fast if analyticsLogger has not been initialized
            analyticsLogger
            jq.transition(DrawableTransitionOptions())
                .placeholder(R.drawable.ic_placeholder_square).into(preview)
        } else {
            // The isAdded guard drops the result if the fragment was removed while the check ran,
            // since requireActivity and requireContext would throw once it is detached.
            ViewUtils.checkIsVideo(string) { isVideo ->
                if (!isAdded) return@checkIsVideo
                // runOnUiThread runs the block at once when already on the main thread, so
                // exceptions inside it are caught here; when it is posted instead, only failures
                // of requireActivity itself land in this catch.
                try {
                    requireActivity().runOnUiThread {
                        if (isVideo) {
                            ViewUtils.show(videoPreview)
                            ViewUtils.hide(preview)
                            ViewUtils.show(ivVolume)

                            val uri = Uri.parse(string)
                            videoPreview.setVideoURI(uri)
                            videoPreview.setListener(CallbackDispatcher(videoPreview, 5))
                            ivVolume.setOnClickListener {
                                // The tag starts unset, so the first tap takes the else branch and
                                // mutes: null → "mute" with ic_mute, then the next tap gives
                                // "unmute" with ic_unmute.
                                if (videoPreview.getTag() == "mute") {
                                    videoPreview.unmute()
                                    videoPreview.setTag("unmute")
                                    ivVolume.setImageResource(R.drawable.ic_unmute)
                                } else {
                                    videoPreview.mute()
                                    videoPreview.setTag("mute")
                                    ivVolume.setImageResource(R.drawable.ic_mute)
                                }

                            }

                        } else {
                            ViewUtils.hide(videoPreview)
                            ViewUtils.show(preview)
                            ViewUtils.hide(ivVolume)

                            val mc: FragmentActivity = requireActivity()
                            val ji: RequestManager = Glide.with(mc)
                            val builder: StringBuilder = StringBuilder(string)
                            val context: Context = requireContext()
                            // toHexString of an ARGB int such as 0xFF1A2B3C gives "ff1a2b3c", and
                            // substring(2) drops the alpha pair to leave "1a2b3c".
                            val s: String =
                                Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground))
                                    .substring(2)

                            StringBuilder("?tr=w-320,h-320,cm-pad_resize,bg-").append(s).append(",f-webp").append("?tr=w-640,h-640,bg-").append(s).append(",cm-pad_resize,f-webp")
                            StringBuilder("?tr=w-640,h-320,bg-").append(s).append(",f-webp")
                            StringBuilder("?tr=w-640,h-640,cm-pad_resize,bg-").append(s)
                                .append(",f-webp")
                            // For remote items "?tr=orig" is appended to a copy of the resolved
                            // URL, and the fit-centre cache options apply to this main request.
                            val qh: RequestBuilder<Drawable> =
                                ji.load(if (isLocal) string else builder.append("?tr=orig").toString())
                                    .apply(ImageLoader.fitCenterCacheAllOptions)

                            val mc1: FragmentActivity = requireActivity()
                            val ji1: RequestManager = Glide.with(mc1)
                            val builder4: StringBuilder = StringBuilder()
                            // The thumbnail URL starts from the raw argument rather than the
                            // resolved one; only values not beginning with "http" (case-sensitive)
                            // get the fixed asset prefix before "?tr=orig" is added.
                            val viewImage: String = requireArguments().getString("view_image")!!
                            val builder5: StringBuilder = builder4.append(
                                if (!viewImage.startsWith(
                                        "http", false
                                    )
                                ) StringBuilder("https://assets.media.example").append(viewImage).toString() else viewImage
                            )
                            val context1: Context = requireContext()
                            val s1: String =
                                Integer.toHexString(ContextCompat.getColor(context1, R.color.cardBackground))
                            val s2: String = s1.substring(2)
                            StringBuilder("?tr=w-320,h-320,cm-pad_resize,bg-").append(s2).append(",f-webp").append("?tr=w-640,h-640,bg-").append(s2).append(",cm-pad_resize,f-webp")
                            StringBuilder("?tr=w-640,h-320,bg-").append(s2).append(",f-webp")
                            StringBuilder("?tr=w-640,h-640,cm-pad_resize,bg-").append(s2)
                                .append(",f-webp")
                            // Glide starts the thumbnail request alongside the main one and shows
                            // it until the full image arrives; for local items both requests load
                            // the same path.
                            val qh1: RequestBuilder<Drawable> =
                                qh.thumbnail(ji1.load(if (isLocal) string else builder5.append("?tr=orig").toString()))
                            // Fails fast if analyticsLogger has not been initialized
                            analyticsLogger
                            qh1.transition(DrawableTransitionOptions()).into(preview)
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        val okbtn = view.findViewById<ImageView>(R.id.backBtn)!!
        okbtn.setOnClickListener(oy2(this, 20))
    }

}
