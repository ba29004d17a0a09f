/*
 * Reads columns 0 to 10 of the current row, after casting the cursor to iq, and passes them in
 * order to mapper. A cursor that is not an iq throws ClassCastException.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalDaoQueries
import com.walletconnect.iq
import com.walletconnect.rf8
import com.walletconnect.uf3

public class GetListOfProposalDaos1(
  public val mapper: uf3<Long, String, String, String, String, List<String>, String, String?, String, Map<String, String>?, String, Any>,
  public val queries: ProposalDaoQueries
) : Function1<rf8, Any> {
  public override fun invoke(cursor: rf8): Any {
    cursor as iq
    // Columns 7 and 9 may be null and any other null fails at its !!. Column 5 is decoded by
    // iconsAdapter, and column 9 by propertiesAdapter only when present.
    return mapper(
      cursor.b(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      queries.database.proposalDaoAdapter.iconsAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8)!!,
      cursor.getString(9)?.let(queries.database.proposalDaoAdapter.propertiesAdapter::decode),
      cursor.getString(10)!!
    )
  }
}
