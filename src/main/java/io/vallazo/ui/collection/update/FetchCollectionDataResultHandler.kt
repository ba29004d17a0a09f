/*
 * Applies the result of loading one collection to the edit screen. On success it reveals the form
 * and loads the icon and banner images, each with a fallback URL. It then stores the collection
 * and category ids on the screen and fills the name, category and description fields. Only a first
 * load also starts the category fetch. The other states drive the progress dialog, error toasts,
 * logout on session expiry, or a retry snackbar that carries the same id and flag.
 */
package io.vallazo.ui.collection.update

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.imageview.ShapeableImageView
import com.walletconnect.ImageLoader
import androidx.core.content.ContextCompat
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CollectionModel

import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7
import com.walletconnect.bq3

internal class FetchCollectionDataResultHandler(
    private val screen: UpdateCollectionScreen,
    private val isFirstTime: Boolean,
    private val collectionId: Int,
) : (aj7<*>) -> Unit {
    override fun invoke(result: aj7<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                // A null payload on success only dismisses the dialog and leaves the form
                // untouched.
                val collectionModel = result.data as CollectionModel?

                if (collectionModel != null) {
                    // Only a first load calls fetchCategories, so reloading the collection later
                    // does not refetch the category list.
                    if (isFirstTime) {
                        screen.fetchCategories()
                    }
                    ViewUtils.show(screen.binding.llParent as LinearLayout)

                    collectionModel.icon_rel_url
                    ViewUtils.show(screen.binding.ivCollectionImage as ShapeableImageView)
                    ViewUtils.show(screen.binding.ivEditCollectionImage as ImageView)

                    // The background colour goes into the URL as RRGGBB, without the alpha byte
                    val applicationContext = screen.applicationContext
                    val iconView = screen.binding.ivCollectionImage as ShapeableImageView
                    // The primary and fallback URLs differ only in their base, getMediaUrl versus
                    // toAssetUrl on the same relative path, and both carry identical transform
                    // parameters. For example, a cardBackground of 0xFF1E1E1E gives toHexString
                    // ff1e1e1e, and substring(2) yields bg-1e1e1e.
                    val iconUrl = AppUtils.getMediaUrl(collectionModel.thumbnail_rel_url, false) + "?tr=w-160,h-160,fo-face,r-100,bg-${Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
                    val iconFallbackUrl = AppUtils.toAssetUrl(collectionModel.thumbnail_rel_url) + "?tr=w-160,h-160,fo-face,r-100,bg-${Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
                    val iconOptions = bq3.a
                    ImageLoader.loadImageWithHighlight(
                        applicationContext,
                        iconView,
                        iconUrl,
                        iconFallbackUrl,
                        iconOptions,
                        R.drawable.ic_placeholder_square
                    )

                    collectionModel.banner_rel_url
                    ViewUtils.show(screen.binding.rlImage as RelativeLayout)

                    val bannerContext = screen.applicationContext
                    val bannerView = screen.binding.ivImage as AppCompatImageView
                    // The banner requests w-640,h-320, a 2:1 shape, with the same colour suffix
                    // and the same primary and fallback pairing as the icon. It loads with
                    // fitCenterCacheAllOptions and the banner placeholder.
                    val bannerUrl = AppUtils.getMediaUrl(collectionModel.banner_rel_url, false) + "?tr=w-640,h-320,bg-${Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)},f-webp"
                    val bannerFallbackUrl = AppUtils.toAssetUrl(collectionModel.banner_rel_url) + "?tr=w-640,h-320,bg-${Integer.toHexString(ContextCompat.getColor(screen.applicationContext, R.color.cardBackground)).substring(2)},f-webp"
                    val bannerOptions = ImageLoader.fitCenterCacheAllOptions
                    ImageLoader.loadImageWithHighlight(
                        bannerContext,
                        bannerView,
                        bannerUrl,
                        bannerFallbackUrl,
                        bannerOptions,
                        R.drawable.ic_placeholder_banner
                    )

                    // Both ids come from the response rather than from the constructor argument,
                    // so later actions on the screen use the values the server returned.
                    screen.collectionId = collectionModel.id
                    screen.categoryId = collectionModel.category.id

                    screen.binding.tietName.setText(collectionModel.name)
                    screen.binding.tietCategory.setText(collectionModel.category.name)
                    (screen.binding.collapsibleDescEditBox.content as EditText).setText(collectionModel.description)
                }
            }
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            // ERROR ignores result.message and shows the fixed localised text.
            Status.ERROR -> {
                screen.progressDialog.dismiss()
                val message = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, message)
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                var failureResponse = result.message
                // Worked cases: {"message":"Name taken"} shows Name taken.
                // {"detail":{"name":"required"}} shows that object as JSON text. {"code":4} shows
                // the raw body. Plain text such as Bad Gateway, or a detail that is not an object,
                // throws and shows the fallback. A null or blank body shows an empty toast.
                failureResponse = try {
                    if (failureResponse != null && !failureResponse.isBlank()) {
                        val obj = JSONObject(failureResponse)
                        if (obj.has("message")) {
                            obj.getString("message")
                        } else if (obj.has("detail")) {
                            obj.getJSONObject("detail").toString()
                        } else {
                            failureResponse
                        }
                    } else {
                        ""
                    }
                } catch (x: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, failureResponse)
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                // The session_expired toast is shown before logout is called on the screen.
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.logout()
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // The retry passes this handler's collectionId and isFirstTime back to
                // fetchCollectionData unchanged.
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative as FrameLayout,
                    screen.applicationContext,
                    FetchCollectionDataNoInternetRetry(
                        screen,
                        collectionId,
                        isFirstTime
                    )
                )
            }
            else -> {}
        }
    }
}
