package com.walletconnect

/**
 * Holds the log tag of the storage-not-low tracker.
 */
abstract class StorageNotLowTrackerTag {

    companion object{
        /**
         * Built once, when the companion is first initialised, with the shared log-tag prefix.
         */
        private val id = LogTagFormatter.tagWithPrefix("StorageNotLowTracker");
    }


}
