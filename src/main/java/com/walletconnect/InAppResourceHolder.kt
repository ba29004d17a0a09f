/*
 * Pairs a resource-download executor obtained from ExecutorFactory at construction with the
 * resource provider the caller passes in; neither field can be replaced afterwards.
 */
package com.walletconnect

public class InAppResourceHolder : ResourceDownloader {

    public val executor: DownloadExecutor
    public val resourceProvider: com.clevertap.android.sdk.inapp.images.a

    public constructor(inAppResourceProvider: com.clevertap.android.sdk.inapp.images.a) {
        this.executor = ExecutorFactory.executorResourceDownloader()
        this.resourceProvider = inAppResourceProvider
    }
}
