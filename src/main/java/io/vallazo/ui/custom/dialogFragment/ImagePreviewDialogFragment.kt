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
import com.bumptech.glide.a
import com.walletconnect.aq3
import com.walletconnect.ImageLoader
import androidx.core.content.ContextCompat
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ji7
import com.walletconnect.jq3
import com.walletconnect.mc3
import com.walletconnect.ov3
import com.walletconnect.oy2
import com.walletconnect.q1c
import com.walletconnect.qh7
import com.walletconnect.se2
import com.walletconnect.vj0
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomVideoPlayer
import io.vallazo.base.customview.CustomZoomImageVIew
import io.vallazo.commons.AppUtils
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher

/**
 * Shows a single image or video described by the "view_image", "is_local" and "aiImage" arguments.
 */
class ImagePreviewDialogFragment : ov3() {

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

    lateinit var analyticsLogger: AnalyticsLogger


    override fun R(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself; attaching
        // here would add it twice.
        val view: View = inflater.inflate(R.layout.fragment_dialog_image_preview, group, false)
        return view
    }

    override fun c0(view: View, savedInstanceState: Bundle?) {
        super.c0(view, savedInstanceState)
        val preview: CustomZoomImageVIew = view.findViewById(R.id.preview)
        val videoPreview: CustomVideoPlayer = view.findViewById(R.id.videoPreview)
        val ivVolume = view.findViewById<ImageView>(R.id.ivVolume)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val indeterminateDrawable: Drawable = progressBar.indeterminateDrawable

        val context: Context = j0()
        indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(context, R.color.strokeColor),
            PorterDuff.Mode.MULTIPLY
        )

        // A missing boolean argument reads as false, so the default is a remote, non-AI item.
        val isLocal = i0().getBoolean("is_local")
        val isAiImage = i0().getBoolean("aiImage")

        // Local paths are used as given; remote ones go through AppUtils.getMediaUrl. A missing
        // "view_image" throws here.
        val string: String = if (isLocal) {
            i0().getString("view_image")!!
        } else {
            val string1: String = i0().getString("view_image")!!
            AppUtils.getMediaUrl(string1, false)

        }


        if (isAiImage) {
            ViewUtils.hide(videoPreview)
            ViewUtils.show(preview)
            val jq: jq3 = q1c.v(j0()).r(string)
            // Fails fast if analyticsLogger has not been initialized
            analyticsLogger
            jq.R(aq3())
                .s(R.drawable.ic_placeholder_square).P(preview)
        } else {
            ViewUtils.checkIsVideo(string) { isVideo ->
                if (!I()) return@checkIsVideo
                try {
                    // View changes are posted to the UI thread because the type check reports back
                    // through a callback.
                    h0().runOnUiThread {
                        if (isVideo) {
                            ViewUtils.show(videoPreview)
                            ViewUtils.hide(preview)
                            ViewUtils.show(ivVolume)

                            val uri = Uri.parse(string)
                            videoPreview.setVideoURI(uri)
                            videoPreview.setListener(CallbackDispatcher(videoPreview, 5))
                            ivVolume.setOnClickListener {
                                // The tag starts out null, so the first tap takes the else branch
                                // and mutes; after that the tag holds the current state.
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

                            val mc: mc3 = h0()
                            val ji: ji7 = a.b(mc).c(mc)
                            val builder: StringBuilder = se2.o(string)
                            val context: Context = j0()
                            // Drops the first two hex digits (the alpha byte), e.g. 0xFF1E1E1E
                            // gives "ff1e1e1e", then "1e1e1e".
                            val s: String =
                                Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground))
                                    .substring(2)

                            vj0.r(
                                "?tr=w-320,h-320,cm-pad_resize,bg-",
                                s,
                                ",f-webp",
                                "?tr=w-640,h-640,bg-",
                                s
                            ).append(",cm-pad_resize,f-webp")
                            StringBuilder("?tr=w-640,h-320,bg-").append(s).append(",f-webp")
                            StringBuilder("?tr=w-640,h-640,cm-pad_resize,bg-").append(s)
                                .append(",f-webp")
                            // "?tr=orig" is appended to ask for the original rendition.
                            val qh: qh7 =
                                ji.r(builder.append("?tr=orig").toString())
                                    .a(ImageLoader.fitCenterCacheAllOptions)

                            val mc1: mc3 = h0()
                            val ji1: ji7 = a.b(mc1).c(mc1)
                            val builder4: StringBuilder = StringBuilder()
                            val viewImage: String = i0().getString("view_image")!!
                            // Values starting with "http" (case-sensitive, so "https" too) are
                            // used as they are; anything else is prefixed with the asset host.
                            val builder5: StringBuilder = builder4.append(
                                if (!viewImage.startsWith(
                                        "http", false
                                    )
                                ) vj0.o(
                                    viewImage,
                                    StringBuilder("https://assets.media.example")
                                ) else viewImage
                            )
                            val context1: Context = j0()
                            val s1: String =
                                Integer.toHexString(ContextCompat.getColor(context1, R.color.cardBackground))
                            val s2: String = s1.substring(2)
                            vj0.r(
                                "?tr=w-320,h-320,cm-pad_resize,bg-",
                                s2,
                                ",f-webp",
                                "?tr=w-640,h-640,bg-",
                                s2
                            ).append(",cm-pad_resize,f-webp")
                            StringBuilder("?tr=w-640,h-320,bg-").append(s2).append(",f-webp")
                            StringBuilder("?tr=w-640,h-640,cm-pad_resize,bg-").append(s2)
                                .append(",f-webp")
                            val qh1: qh7 =
                                qh.O(ji1.r(builder5.append("?tr=orig").toString()))
                            // Fails fast if analyticsLogger has not been initialized
                            analyticsLogger
                            qh1.R(aq3()).P(preview)
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        val okbtn = view.findViewById<ImageView>(R.id.backBtn)
        okbtn.setOnClickListener(oy2(this, 20))
    }

}
