/*
 * Bundles a JSON-RPC interactor, session and metadata storage repositories and a
 * ResolveAttestationIdUseCase with one shared flow of untyped events that holders of this object
 * can collect.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.android.internal.common.storage.MetadataStorageRepositoryInterface
import com.walletconnect.android.verify.domain.ResolveAttestationIdUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AttestationRequestHub(
  val jsonRpcInteractor: JsonRpcInteractorInterface,
  val sessionStorageRepository: SessionStorageRepository,
  val metadataStorageRepository: MetadataStorageRepositoryInterface,
  val resolveAttestationIdUseCase: ResolveAttestationIdUseCase
) {
  /**
   * Built with the defaults: no replay and no buffer, so a value emitted while nobody collects is
   * lost.
   */
  val mutableFlow = MutableSharedFlow<Any>()
  /**
   * Read-only view of mutableFlow, so collectors cannot emit through it.
   */
  val flow: SharedFlow<Any> = mutableFlow.asSharedFlow()
}
