/*
 * Builds a bitmap download chain for an HttpBitmapOperation and runs it on the request. First it
 * picks an HttpUrlConnectionOpener by the operation's ordinal. The opener pairs connection
 * settings with a BitmapDecoder or an ImageProcessor, and for ordinals 2 and 3 it also gets the
 * request's maxSize. That opener is then wrapped in one, two or three BitmapDownloader layers,
 * again chosen by ordinal.
 */
package com.walletconnect

import com.clevertap.android.sdk.bitmap.HttpBitmapLoader.HttpBitmapOperation

object BitmapPipelineFactory {

  val defaultOptions = HttpUrlConnectionParams(
    connectTimeout = 1000,
    readTimeout = 5000,
    enableCaching = true,
    disableDebug = true,
    headers = mapOf("Accept-Encoding" to "gzip, deflate")
  )

  /**
   * Longer timeouts than defaultOptions (5000 and 15000 against 1000 and 5000) and no headers;
   * only ordinal 4 uses it.
   */
  val longTimeoutOptions = HttpUrlConnectionParams(
    connectTimeout = 5000,
    readTimeout = 15000,
    enableCaching = true,
    disableDebug = true,
    headers = emptyMap()
  )

  fun createPipeline(
    bitmapOperation: HttpBitmapOperation,
    bitmapDownloadRequest: BitmapDownloadRequest
  ): DownloadedBitmap {
    // Branches follow the declaration order of HttpBitmapOperation
    val httpPreparer = when (bitmapOperation.ordinal) {
      0 -> HttpUrlConnectionOpener(
        defaultOptions,
        BitmapDecoder(false)
      )

      1 -> HttpUrlConnectionOpener(
        defaultOptions,
        ImageProcessor()
      )

      2 -> HttpUrlConnectionOpener(
        defaultOptions,
        ImageProcessor(),
        true to bitmapDownloadRequest.maxSize
      )

      3 -> HttpUrlConnectionOpener(
        defaultOptions,
        ImageProcessor(),
        true to bitmapDownloadRequest.maxSize
      )

      4 -> HttpUrlConnectionOpener(
        longTimeoutOptions,
        BitmapDecoder(true)
      )

      5 -> HttpUrlConnectionOpener(
        defaultOptions,
        ImageProcessor()
      )

      else -> throw NoWhenBranchMatchedException()
    }

    // Ordinals 1 and 3 get three layers, 0 and 2 get two, and 4 and 5 get one; the download call
    // on the outermost layer runs the whole chain.
    val bitmapPreparer = when (bitmapOperation.ordinal) {
      1, 3 -> BitmapDownloader(
        BitmapDownloader(
          BitmapDownloader(httpPreparer),
          1
        ),
        0
      )

      0, 2 -> BitmapDownloader(
        BitmapDownloader(httpPreparer),
        1
      )

      else -> {
        BitmapDownloader(httpPreparer)
      }
    }

    return bitmapPreparer.download(bitmapDownloadRequest)
  }
}
