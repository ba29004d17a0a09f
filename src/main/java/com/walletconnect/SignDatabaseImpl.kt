/*
 * Implements SignDatabase on an SQLDelight TransacterImpl over a single SqlDriver. Each DAO
 * queries object is built once, at construction, from this database and the same driver, so they
 * all share that driver and this transacter. The column adapters passed in are kept as internal
 * fields next to them.
 */
package com.walletconnect

import com.squareup.sqldelight.TransacterImpl
import com.walletconnect.sign.SignDatabase
import com.walletconnect.sign.storage.data.dao.namespace.NamespaceDaoQueries
import com.walletconnect.sign.storage.data.dao.optionalnamespaces.OptionalNamespaceDaoQueries
import com.walletconnect.sign.storage.data.dao.proposal.ProposalDaoQueries
import com.walletconnect.sign.storage.data.dao.proposalnamespace.ProposalNamespaceDaoQueries
import com.walletconnect.sign.storage.data.dao.session.SessionDaoQueries
import com.walletconnect.sign.storage.data.dao.temp.TempNamespaceDaoQueries

@Suppress("FunctionName", "FunctionName")
internal class SignDatabaseImpl(
    driver: SqlDriver,
  internal val NamespaceDaoAdapter: NamespaceDao.Adapter,
  internal val OptionalNamespaceDaoAdapter: OptionalNamespaceDao.Adapter,
  internal val ProposalDaoAdapter: ProposalDao.Adapter,
  internal val ProposalNamespaceDaoAdapter: ProposalNamespaceDao.Adapter,
  internal val SessionDaoAdapter: SessionDao.Adapter,
  internal val TempNamespaceDaoAdapter: TempNamespaceDao.Adapter
) : TransacterImpl(driver), SignDatabase {
  /**
   * Constructor properties are assigned before these initializers run, so every adapter is already
   * set when each queries object receives this.
   */
  public override val namespaceDaoQueries: NamespaceDaoQueries = NamespaceDaoQueriesImpl(this,
      driver)

  public override val optionalNamespaceDaoQueries: OptionalNamespaceDaoQueries =
      OptionalNamespaceDaoQueriesImpl(this, driver)

  public override val proposalDaoQueries: ProposalDaoQueries = ProposalDaoQueriesImpl(this, driver)

  public override val proposalNamespaceDaoQueries: ProposalNamespaceDaoQueries =
      ProposalNamespaceDaoQueriesImpl(this, driver)

  public override val sessionDaoQueries: SessionDaoQueries = SessionDaoQueriesImpl(this, driver)

  public override val tempNamespaceDaoQueries: TempNamespaceDaoQueries =
      TempNamespaceDaoQueriesImpl(this, driver)
}
