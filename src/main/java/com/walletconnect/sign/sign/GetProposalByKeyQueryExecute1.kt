/*
 * Binds the query's key to parameter index 1 of the statement, the only parameter it sets.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetProposalByKeyQuery
import com.walletconnect.uf8

public class GetProposalByKeyQueryExecute1(
  public val query: GetProposalByKeyQuery
) : Function1<uf8, Unit> {
  public override fun invoke(statement: uf8): Unit {
    statement.bindString(1, query.key)
  }
}
