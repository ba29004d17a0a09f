/*
 * An abstract base that passes its root directory straight to FileBase.
 */
package com.walletconnect

import java.io.File

internal abstract class RootDirectoryBase(rootDir: File) : FileBase(rootDir)
