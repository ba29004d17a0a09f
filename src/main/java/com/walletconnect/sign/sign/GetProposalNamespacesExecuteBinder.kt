/*
 * Each time the query executes, passes the query's sessionId to the b call with index 1.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetProposalNamespacesQuery
import com.walletconnect.uf8

class GetProposalNamespacesExecuteBinder(private val query: GetProposalNamespacesQuery) : kotlin.Function1<uf8, kotlin.Unit> {
  override fun invoke(executeQuery: uf8) {
    executeQuery.b(1, query.sessionId)
  }
}
