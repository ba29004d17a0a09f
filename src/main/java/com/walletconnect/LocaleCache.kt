/*
 * Converts the platform default LocaleList into a LocaleListWrapper of AppLocale items and reuses
 * it until the default list changes. The lock keeps lastPlatformList and cachedList read and
 * replaced together.
 */
package com.walletconnect

import android.os.LocaleList

class LocaleCache {
    var lastPlatformList: LocaleList? = null
    var cachedList: LocaleListWrapper? = null
    val lock = LockObject()

    val locales: LocaleListWrapper?
        get() {
            val platformList = LocaleList.getDefault()
            synchronized(this.lock)
            {
                // The comparison is by reference, so a new LocaleList object holding the same
                // locales still triggers a rebuild.
                if (this.cachedList == null || platformList !== this.lastPlatformList) {
                    val platformLocaleListSize = platformList.size()
                    val localeList: MutableList<AppLocale> =
                        ArrayList(platformLocaleListSize)
                    // Order is kept: a default list of two locales yields two AppLocale items in
                    // the same positions.
                    for (i in 0 until platformLocaleListSize) {
                        val platformLocale = platformList.get(i)
                        val localeWrapper = LocaleWrapper(platformLocale)
                        val appLocale = AppLocale(localeWrapper)
                        localeList.add(appLocale)
                    }
                    val localeListWrapper = LocaleListWrapper(localeList)
                    this.lastPlatformList = platformList
                    this.cachedList = localeListWrapper
                    return localeListWrapper
                } else {
                    return this.cachedList

                }
            }
        }
}
