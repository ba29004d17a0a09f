/*
 * Stateless helpers for price and discount text, attribute JSON, file downloads, duration text,
 * wallet call parameters, network error handling, media URLs, saving response bodies and
 * compressing images. Network errors take one of two paths. handleRequestError sorts an exception
 * by type and, for HTTP errors, passes the code and body to handleHttpError, which posts a
 * Resource to the given LiveData. buildHttpErrorResult instead returns an ApiResult for the
 * caller. Both HTTP paths use extractErrorMessage to turn a JSON error body into display text. The
 * only outside state read is the media domain stored in preferences by getMediaUrl.
 */
package io.vallazo.commons

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import timber.log.Timber
import com.walletconnect.AnalyticsSource
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.model.ItemModel
import io.vallazo.localisation.LocaleManager
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import androidx.lifecycle.MutableLiveData
import com.walletconnect.ApiResult
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import com.walletconnect.e56
import com.walletconnect.qc9
import com.walletconnect.f56

object AppUtils {

    /**
     * Computes the percentage off the MRP from the two price strings, rounds it to at most two
     * decimals, then formats it with the app's number locale.
     */
    fun formatDiscountPercentage(mrpPrice: String?, sellingPrice: String?, discountPercentage: Float): String {
        val toReturnStr: String
        // The discountPercentage passed in is returned only when either price is null, empty or
        // not a number.
        if (mrpPrice.isNullOrEmpty() || sellingPrice.isNullOrEmpty() || mrpPrice.toFloatOrNull() == null || sellingPrice.toFloatOrNull() == null
        ) {

            toReturnStr = discountPercentage.toString()
        } else {
            // For example, MRP "300" and selling "200" give 33.3333, which is rounded to "33.33"
            // and then formatted in the locale, such as "33,33" where a comma is the decimal mark.
            val percentage: Float =
                ((mrpPrice.toFloat() - sellingPrice.toFloat()) / mrpPrice.toFloat() * 100)
            val locale = LocaleManager.numberLocale
            toReturnStr = try {
                val nf = NumberFormat.getInstance(locale)
                // Root symbols keep '.' as the decimal mark, so the rounded text can be parsed
                // back with toFloat whatever the device locale.
                val formatterNeeded = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT))
                val finalDiscountPrice = formatterNeeded.format(percentage).toFloat()
                nf.format(finalDiscountPrice)
            } catch (e: Exception) {
                // If the rounded text cannot be parsed back or formatting fails, the unrounded
                // float's toString is returned instead.
                e.printStackTrace()
                percentage.toString()
            }
        }
        return toReturnStr
    }

    /**
     * Changes the list passed in, then serializes it through Gson as a JSON array using the list's
     * generic type.
     */
    fun toAttributesJson(propertiesList: ArrayList<ItemModel.Attributes>): String {
        // Drop a trailing empty attribute row before serializing
        if (propertiesList.size > 0 && propertiesList.last().name.isBlank() && propertiesList.last().value.isBlank()
        ) {
            // Only one trailing row is checked, so a blank row that was second to last stays in
            // the output.
            propertiesList.remove(propertiesList.last())
        }

        return (Gson().toJsonTree(
            propertiesList,
            object : TypeToken<ArrayList<ItemModel.Attributes>>() {}.type
        ) as JsonArray).toString()
    }

    /**
     * Hands the URL to the system DownloadManager, which runs the download in the background. This
     * method only enqueues it and shows a toast.
     */
    fun downloadFile(context: Context, url: String, mimeType: String, userAgent: String, contentDisposition: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setMimeType(mimeType)

        // The WebView's cookies for this URL are forwarded so that a download needing the page's
        // session is sent with that session.
        val cookies = CookieManager.getInstance().getCookie(url)
        request.addRequestHeader("cookie", cookies)
        request.addRequestHeader("User-Agent", userAgent)

        request.setDescription("Downloading File...")
        // The title and the file name in Downloads are both guessed from the same URL, disposition
        // and MIME type, so they match.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(
                url, contentDisposition, mimeType
            )
        )

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show()
    }

    /**
     * Splits the time from d1 to d2 into days, hours, minutes and seconds by subtracting each
     * whole unit in turn. It returns text with <b> tags around each number.
     */
    fun formatDuration(d1: Date, d2: Date): String {

        val duration = Duration.between(d1.toInstant(), d2.toInstant())

        val days: Long = duration.toDays();


        var temp = duration.minusDays(days)

        val hours: Long = temp.toHours();

        temp = temp.minusHours(hours)
        val mins: Long = temp.toMinutes()

        temp = temp.minusMinutes(mins)
        // Seconds come from the remaining milliseconds with integer division, so 5.7 seconds show
        // as 5.
        val secs: Long = temp.toMillis()/1000;

        // For example, 1 hour 2 minutes and 5 seconds give " <b>1</b> Hr : <b>2</b> Mins :
        // <b>5</b> Secs ", and 2 days 3 hours give "<b>2</b> Days :".
        val rawEnd =StringBuilder()

        // With one or more whole days, only the day count is shown. Otherwise only hours, minutes
        // and seconds are shown.
        if (days >= 1) {
            if (days == 1L) {
                rawEnd.append("<b>$days</b> Day :")
            } else {
                rawEnd.append("<b>$days</b> Days :")
            }
        }else{


            if (hours <= 1) {
                rawEnd.append(" <b>$hours</b> Hr :")
            } else {
                rawEnd.append(" <b>$hours</b> Hrs :")
            }

            if (mins <= 1) {
                rawEnd.append(" <b>$mins</b> Min :")
            } else {
                rawEnd.append(" <b>$mins</b> Mins :")
            }

            if (secs <= 1) {
                rawEnd.append(" <b>$secs</b> Sec ")
            } else {
                rawEnd.append(" <b>$secs</b> Secs ")
            }
        }

        return rawEnd.toString()
    }

    /**
     * JSONObject.quote escapes quotes and backslashes, so a message that contains a double quote
     * still gives a valid JSON array.
     */
    fun buildWalletParams(msg: String,walletAddress: String): String {
        // For example, ("hi", "0xab") gives ["hi", "0xab"]; the values are inserted as JSON strings.
        return "[${JSONObject.quote(msg)}, ${JSONObject.quote(walletAddress)}]"
    }

    /**
     * Posts one Resource status to item for the exception and, for most types, logs it through
     * analyticsLogger. A CancellationException is posted as an error and is not logged.
     */
    fun handleRequestError(e: Exception, item: MutableLiveData<in Resource<Any>>, analyticsLogger: AnalyticsLogger) {

        Timber.d(e.message)

        // The order of the branches matters. SocketException, UnknownHostException and
        // EOFException are IOExceptions, and CancellationException is an IllegalStateException. If
        // these branches came after the general ones, those exceptions would be handled as a
        // session failure or a plain error.
        when (e) {
            is HttpException -> {
                // An empty url is passed, so handleHttpError skips its analytics event, and the
                // crash is logged on the next line instead.
                handleHttpError("", e.code(), e.response()?.errorBody(), item, analyticsLogger)

                analyticsLogger.logCrash(AnalyticsSource.ERROR, e, "HTTPError")
            }
            is SocketException -> {
                item.postValue(Resource.failure(e.toString()))
                analyticsLogger.logCrash(AnalyticsSource.ERROR, e, e.toString())
            }

            is UnknownHostException -> {
                item.postValue(Resource(Status.NO_INTERNET, null, null))
                analyticsLogger.logCrash(AnalyticsSource.ERROR, e, "Unable to connect to Internet, please try later.")
            }
            is CancellationException -> {
                item.postValue(Resource.error())
            }
            is EOFException -> {
                item.postValue(Resource.failure(e.toString()))
                analyticsLogger.logCrash(AnalyticsSource.ERROR, e, e.toString())
            }
            is JSONException -> {
                item.postValue(Resource.failure(e.toString()))
                analyticsLogger.logCrash(AnalyticsSource.ERROR, e, e.toString())
            }
            is IllegalStateException -> {
                item.postValue(Resource.error())
                ViewUtils.reportError(analyticsLogger, AnalyticsSource.ERROR, e)
            }
            is IOException -> {
                item.postValue(Resource(Status.AUTHENTICATION_FAIL, null, e.toString()))
                analyticsLogger.logCrash(AnalyticsSource.ERROR, e, "Session expired. Please login again.")
            }
            else -> {

                item.postValue(Resource.error())
                ViewUtils.reportError(analyticsLogger, AnalyticsSource.ERROR, e)
            }
        }
    }

    /**
     * Reads the error body, chooses a Resource from the code set the code belongs to, and posts
     * it. It also builds errorDesc, which is used only in the analytics event.
     */
    fun handleHttpError(url:String,errorCode: Int, errorBody: ResponseBody?, item: MutableLiveData<in Resource<Any>>,analyticsLogger: AnalyticsLogger?) {
        var errorDesc = ""
        // The body is read once here and the text is reused, because an OkHttp ResponseBody can be
        // consumed only once.
        val errorText = errorBody?.string()

        // The code sets are checked in this order, so a code found in more than one set is handled
        // by the first one. A null errorBody throws on the !! in the branches that use its text.
        errorDesc = if (ResponseCodes.sessionExpiredCodes.contains(errorCode)) {
            var errorMsg = errorText!!
            if(errorMsg.isBlank()) {
                errorMsg = "Session expired. Please login again."
            }
            item.postValue(Resource(Status.AUTHENTICATION_FAIL, null, errorMsg))

           errorMsg

        } else if (ResponseCodes.clientErrorCodes.contains(errorCode)) {
          // The raw body text is posted to observers, while the message taken from its JSON is
          // kept for analytics.
          item.postValue(Resource.failure(errorText!!))

            extractErrorMessage(errorText)
        } else if (ResponseCodes.serverErrorCodes.contains(errorCode)) {
            item.postValue(Resource.error())

            "Something went wrong, please try later."
        } else if (ResponseCodes.timeoutCodes.contains(errorCode)) {
            item.postValue(Resource.error())

            "Something went wrong, please try later."
        } else if (ResponseCodes.notInRegionCodes.contains(errorCode)) {
            // For region errors, observers get the code as text rather than the body.
            item.postValue(Resource.failure(errorCode.toString()))

            errorText!!
        } else {
            item.postValue(Resource.error())

            "Something went wrong, please try later."
        }

        // The event is sent only when the caller gives a non-blank url and a logger.
        if(!url.isBlank() && analyticsLogger != null){
            analyticsLogger.logEvent(CommonEvents.CommonErrorEvent, mapOf( "error_api_path" to url,"error_http_code" to errorCode, "error_desc" to  errorText.orEmpty(),"error_http_desc" to errorDesc))
        }
    }



    @Throws(IOException::class)
    fun buildHttpErrorResult(url:String,errorCode: Int, errorBody: ResponseBody?, analyticsLogger: AnalyticsLogger?): ApiResult<*> = when {
        // In this branch and the last one, the body is read only inside the logging block. It
        // stays unread when there is no url or no logger.
        ResponseCodes.sessionExpiredCodes.contains(errorCode) -> {
            if(!url.isBlank() && analyticsLogger != null){
                analyticsLogger.logEvent(CommonEvents.CommonErrorEvent, mapOf( "error_api_path" to url ,"error_http_code" to errorCode, "error_desc" to  errorBody?.string()!!, "error_http_desc" to "Session expired. Please login again."))
            }
            // A session-expired code returns f56.c. The other branches build an e56 from the code
            // and a message.
            f56.c
        }
        ResponseCodes.clientErrorCodes.contains(errorCode) -> {
            // Client and region errors always read the body, because the message in the result
            // comes from it.
            val errorText = errorBody?.string()
            val errorMessage = extractErrorMessage(errorText)
            if(!url.isBlank() && analyticsLogger != null){
                analyticsLogger.logEvent(CommonEvents.CommonErrorEvent, mapOf( "error_api_path" to url, "error_http_code" to errorCode, "error_desc" to  errorText!!,"error_http_desc" to errorMessage))
            }
            e56(errorCode, errorMessage)
        }
        ResponseCodes.notInRegionCodes.contains(errorCode) -> {
            val errorText = errorBody?.string()
            val errorMessage = extractErrorMessage(errorText)
            if(!url.isBlank() && analyticsLogger != null){
                analyticsLogger.logEvent(CommonEvents.CommonErrorEvent, mapOf( "error_api_path" to url, "error_http_code" to errorCode, "error_desc" to  errorText!!,"error_http_desc" to errorMessage))
            }
            e56(errorCode, errorMessage)
        }
        else -> {
            // The event and the result both carry the fixed session-expired message, whatever the
            // code.
            if(!url.isBlank() && analyticsLogger != null){
                analyticsLogger.logEvent(CommonEvents.CommonErrorEvent, mapOf( "error_api_path" to url, "error_http_code" to errorCode, "error_desc" to  errorBody?.string()!!, "error_http_desc" to "Session expired. Please login again."))
            }
            e56(errorCode, "Session expired. Please login again.")
        }
    }

    /**
     * Returns "" for a null or blank body, the "message" string if there is one, otherwise the
     * "detail" object as JSON text, otherwise the body unchanged. For example, {"message":"Bad"}
     * gives "Bad".
     */
    fun extractErrorMessage(errorBody: String?): String =
        try {
            if (errorBody != null && !errorBody.isBlank()) {
                val jObjError = JSONObject(errorBody)
                when {
                    jObjError.has("message") -> jObjError.getString("message")
                    // A "detail" that is not a JSON object makes getJSONObject throw, so the catch
                    // returns the generic text. A body that is not JSON is handled the same way.
                    jObjError.has("detail") -> jObjError.getJSONObject("detail").toString()

                    else -> errorBody
                }
            } else ""
        } catch (e: Exception) {
            ("Something went wrong!")
        }


    /**
     * Any value that does not start with "http", which includes "https", gets the asset host put
     * in front of it with no separator added. Full URLs are returned as they are.
     */
    fun toAssetUrl(urlPath: String?): String? = when {
        urlPath?.startsWith("http") != true -> "https://assets.media.example$urlPath"
        else -> urlPath
    }

    /** The screens' name for [getMediaUrl]: the full address of a media path. */
    fun getImageUrl(urlPath: String?, isExhibition: Boolean): String = getMediaUrl(urlPath, isExhibition)

    /** The screens' name for [toAssetUrl]: the media path on the asset host, the image's fallback. */
    fun getFallbackImageUrl(urlPath: String?): String? = toAssetUrl(urlPath)

    /** The screens' name for [toAssetUrl]: the media path on the asset host, the thumbnail's source. */
    fun getThumbnailUrl(urlPath: String?): String? = toAssetUrl(urlPath)

    /**
     * Full URLs pass through unchanged. Relative paths are joined to a domain read from
     * preferences, with the coded default used when the key is missing.
     */
    fun getMediaUrl(urlPath: String?, isExhibition: Boolean): String {
        // Relative paths are resolved against the configured media domain
        if (urlPath == null || !urlPath.startsWith("http")) {
            return if (isExhibition) {
                // The exhibition branch joins the domain and the path with "/". The other branch
                // relies on ensureLeadingSlash for the separator.
                val bucketUrl = qc9.mPrefs.getString("AI_IMAGE_KIT_MEDIA_DOMAIN", "https://s3.amazonaws.com/example.genai.testbucket")!!

                "$bucketUrl/$urlPath"
            } else {
                val bucketUrl = qc9.mPrefs.getString("MEDIA_BASE_DOMAIN", "https://assets.media.example")!!
                bucketUrl + ViewUtils.ensureLeadingSlash(urlPath.orEmpty())
            }
        }
        return urlPath;
    }

    /**
     * Copies the body stream to the given path and returns that path on success, or "" on any
     * exception, so callers can test for an empty result.
     */
    fun saveResponseToFile(body: ResponseBody, pathWhereYouWantToSaveFile: String): String {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream

               try {
            inputStream = body.byteStream()

            outputStream = FileOutputStream(pathWhereYouWantToSaveFile)
            outputStream.use { fileOut ->
                val fileReader = ByteArray(4096)
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) break
                    fileOut.write(fileReader, 0, read)
                }
                fileOut.flush()
            }
            return pathWhereYouWantToSaveFile;
        } catch (e: Exception) {
            Timber.d(e.toString())
            return ""
        } finally {
            // The output stream is closed by use, and the input stream is closed here whether or
            // not the copy succeeded.
            inputStream?.close()
        }
    }


    /**
     * Suspends while the Compressor library compresses the file. It returns the path of the
     * compressed copy that the library produces.
     */
    suspend fun compressImage(context: Context, fileInPath: String, quality: Int): String {
        val assetFile = File(fileInPath)

        val compressedImage = Compressor.compress(context, assetFile) {
            // quality is passed to the size constraint, which takes it as the maximum file size in
            // bytes, not as an image quality value.
            size(quality.toLong())
        }
        return compressedImage.absolutePath
    }


}
