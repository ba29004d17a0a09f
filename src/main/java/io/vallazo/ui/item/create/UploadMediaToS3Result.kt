/*
 * Reacts to a resource status. On success, it submits the item form as multipart text parts, with
 * the given key sent as asset_rel_url. It reads fields, attributes and selection state from
 * CreateItemScreen and logs a CTA analytics event if the local file exists. It then sends the
 * parts through the view model and observes the result with CreateItemResultHandler, which gets
 * the same key. The failure, error, authentication and no-internet branches each dismiss the
 * progress dialog and show feedback. Other statuses are ignored.
 */
package io.vallazo.ui.item.create

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import android.widget.EditText
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.Resource
import com.walletconnect.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import io.vallazo.data.log.analytics.events.CreateItemEvents
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class UploadMediaToS3Result(
    private val itemScreen: CreateItemScreen,
    private val key: String,
    private val responseBody: ResponseBody
) : (Resource<*>) -> Unit {


    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> with(itemScreen) {

                // Connectivity is checked before any part is built, so an offline tap sends
                // nothing and offers a retry instead.
                val activeNetworkInfo =
                    (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .activeNetworkInfo

                // Without a connection, offer to retry creating the item
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    ViewUtils.showNoInternetSnackbar(binding.parentScroll, applicationContext, CreateItemRetryClick(this))

                    return
                }

                // Each value goes as a multipart/form-data text part keyed by its form field name.
                val params = hashMapOf<String, @JvmSuppressWildcards RequestBody>()

                val mtDataList = attributes
                // The attributes JSON is built once and reused for both the analytics map and the
                // properties part.
                val attrJson = AppUtils.toAttributesJson(mtDataList)

                val file = File(filePath)
                if (file.exists()) {
                    val itemName = file.name

                    // Integer division truncates twice, so the size is in whole megabytes:
                    // 2,500,000 bytes gives 2441 and then 2, and any file under 1 MB logs 0.
                    val itemSize = file.length() / 1024 / 1024

                    val itemFormat = ViewUtils.getMimeType(file)

                    // The map is only rebuilt and logged when the file exists; otherwise the form
                    // is still sent and createItemAnalyticsMap keeps its earlier value.
                    createItemAnalyticsMap = linkedMapOf(
                        "item_size_mb" to itemSize,
                        "item_format" to itemFormat,
                        "item_name" to itemName,
                        "item_quantity" to ViewUtils.getTrimmedText(binding.tietQuantity as TextInputEditText),
                        "collection_type" to attributeIndex,
                        "collection_added_to" to promptText,
                        "collection_name" to binding.tietCollection.text.toString()
                            .trim(),
                        "properties_added" to attrJson
                    )
                    val formEvent = CreateItemEvents.CreateItemCTATapped
                    analyticsLogger.logEvent(formEvent, createItemAnalyticsMap)
                }

                params["asset_rel_url"] = key.toRequestBody("multipart/form-data".toMediaType())
                params["name"] = ViewUtils.getTrimmedText(binding.tietName as TextInputEditText)
                    .toRequestBody("multipart/form-data".toMediaType())
                params["description"] = ((binding.descEditBox as CollapsibleDescBinding).content as EditText).text.toString()
                    .trim().toRequestBody("multipart/form-data".toMediaType())
                params["quantity"] = ViewUtils.getTrimmedText(binding.tietQuantity as TextInputEditText)
                    .toRequestBody("multipart/form-data".toMediaType())
                params["external_url"] = ViewUtils.getTrimmedText(binding.tietExternalLink as TextInputEditText)
                    .toRequestBody("multipart/form-data".toMediaType())

                // A position of -1 counts as no selection, so collection_id is left out, while
                // collection_name is sent in every case.
                if (selectedPosition != -1) {
                    params["collection_id"] = selectedPosition.toString()
                        .toRequestBody("multipart/form-data".toMediaType())
                }

                params["collection_name"] = binding.tietCollection.text.toString()
                    .trim().toRequestBody("multipart/form-data".toMediaType())

                // properties is sent only when the list is non-empty and its first attribute has a
                // non-blank name, so a blank first name drops the whole JSON even if later entries
                // are filled.
                if (mtDataList.size > 0) {
                    if (!mtDataList[0].name.isBlank()) {
                        params["properties"] =
                            attrJson.toRequestBody("multipart/form-data".toMediaType())
                    }
                }

                // The result is observed with the screen as lifecycle owner.
                itemViewModel.createItem(analyticsLogger, params).observe(this, Observer(
                    CreateItemResultHandler(this, key)
                ))
            }

            Status.FAILURE -> with(itemScreen) {
                progressDialog.dismiss()
                // The message is parsed as a JSON object. A "message" string wins, then the
                // "detail" object as text, then the raw text: {"message":"Name taken"} shows "Name
                // taken". Blank input shows an empty toast. Non-JSON text or a non-object detail
                // throws and falls back to the generic text.
                val errorMsg = try {
                    (resource.message ?: "").let { message ->
                        if (message.isBlank()) return@let ""

                        JSONObject(message).let {
                            when {
                                it.has("message") -> it.getString("message")
                                it.has("detail") -> it.getJSONObject("detail").toString()
                                else -> message
                            }
                        }
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }

                ViewUtils.showErrorToast(this, errorMsg)
            }

            Status.ERROR -> with(itemScreen) {
                progressDialog.dismiss()
                // ERROR ignores resource.message and shows a fixed localized message.
                ViewUtils.showErrorToast(this, getString(R.string.validation_something_went_wrong))
            }

            Status.AUTHENTICATION_FAIL -> with(itemScreen) {
                progressDialog.dismiss()
                ViewUtils.showToast(this, getString(R.string.session_expired))
                logout()
            }

            Status.NO_INTERNET -> with(itemScreen) {
                progressDialog.dismiss()
                // This retry differs from the SUCCESS path's CreateItemRetryClick: it passes the
                // stored response body back to onPreSignedUrlResponse.
                ViewUtils.showNoInternetSnackbar(binding.parentScroll, applicationContext, NoInternetRetryClick(this, responseBody))
            }

            else -> {}
        }
    }
}
