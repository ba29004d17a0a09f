package com.walletconnect

// Constants for working with WorkManager's database path.
internal object WorkDbPathHelper {
   //Logger Tag
    private val tag: String = te5.b("WrkDbPathHelper")

    //Array of string suffixes relevant to WorkManager's Db files
    val suffixes = arrayOf(
        "-journal",
        "-shm",
        "-wal"
    )
}
