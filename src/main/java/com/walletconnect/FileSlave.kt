package com.walletconnect

import java.io.File

/** Told when a file has been made ready. */
interface FileReadyListener {
    fun onFileReady(file: File)
}

/** The side that owns a file slot. */
interface FileOwner

/** A file slot filled for its owner; readyCallback runs once the file is there. */
class FileSlave {
    @JvmField
    var owner: FileOwner? = null

    @JvmField
    var file: File? = null

    @JvmField
    var readyCallback: Runnable? = null
}
