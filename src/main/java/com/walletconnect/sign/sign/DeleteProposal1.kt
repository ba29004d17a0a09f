/*
 * Binds proposerKey to parameter index 1 of the statement and sets nothing else.
 */
package com.walletconnect.sign.sign

import com.walletconnect.uf8

public class DeleteProposal1(
  public val proposerKey: String
) : Function1<uf8, Unit> {
  public override fun invoke(statement: uf8): Unit {
    statement.bindString(1, proposerKey)
  }
}
