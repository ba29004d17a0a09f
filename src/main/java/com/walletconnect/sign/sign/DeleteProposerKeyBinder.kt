/*
 * Binds the given proposer key string as statement parameter 1.
 */
package com.walletconnect.sign.sign

import com.walletconnect.uf8

class DeleteProposerKeyBinder(private val proposerKey: String) : kotlin.Function1<uf8, kotlin.Unit> {
  override fun invoke(execute: uf8) {
    execute.bindString(1, proposerKey)
  }
}
