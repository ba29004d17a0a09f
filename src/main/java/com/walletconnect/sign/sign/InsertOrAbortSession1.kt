/*
 * Binds the eleven stored proposal fields to statement indices 1 to 11, in the same field order
 * the row readers use for columns 0 to 10. Icons and properties are turned into strings through
 * the adapters on queries.database.proposalDaoAdapter.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalDaoQueries
import com.walletconnect.uf8

public class InsertOrAbortSession1(
  public val requestId: Long?,
  public val pairingTopic: String,
  public val name: String,
  public val description: String,
  public val url: String,
  public val queries: ProposalDaoQueries,
  public val icons: List<String>,
  public val relay_protocol: String,
  public val relay_data: String,
  public val proposer_key: String,
  public val properties: Map<String, String>?,
  public val redirect: String,
) : Function1<uf8, Unit> {
  public override fun invoke(statement: uf8): Unit {
    statement.b(1, requestId)
    statement.bindString(2, pairingTopic)
    statement.bindString(3, name)
    statement.bindString(4, description)
    statement.bindString(5, url)
    // The icon list is stored as a single string, encoded by the same iconsAdapter whose decode
    // the row readers apply to column 5.
    statement.bindString(
      6, 
      queries.database.proposalDaoAdapter.iconsAdapter.encode(icons)
    )
    statement.bindString(7, relay_protocol)
    statement.bindString(8, relay_data)
    statement.bindString(9, proposer_key)
    // properties is encoded only when non-null. Otherwise null is passed for index 10, matching
    // the nullable column the readers handle.
    statement.bindString(
      10, 
      properties?.let(queries.database.proposalDaoAdapter.propertiesAdapter::encode)
    )
    statement.bindString(11, redirect)
  }
}
