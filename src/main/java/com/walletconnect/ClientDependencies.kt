/*
 * Bundles a client's key, RPC, pairing, storage and metadata collaborators with its own app
 * metadata, and owns one event stream: module code emits on mutableEvents while consumers collect
 * the read-only events view.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.crypto.kmr.KeyManagementRepository
import com.walletconnect.android.internal.common.model.AppMetaData
import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.android.internal.common.storage.MetadataStorageRepositoryInterface
import com.walletconnect.android.pairing.handler.PairingControllerInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ClientDependencies(
	val crypto: KeyManagementRepository,
	val jsonRpcInteractor: JsonRpcInteractorInterface,
	val proposalStorageRepository: ProposalStorageRepository,
	val sessionStorageRepository: SessionStorageRepository,
	val pairingController: PairingControllerInterface,
	val selfAppMetaData: AppMetaData,
	val metadataStorageRepository: MetadataStorageRepositoryInterface
) {
	/**
	 * With no replay or buffer, emit suspends until current collectors take the event, and an
	 * event emitted with no collector is lost.
	 */
	internal val mutableEvents = MutableSharedFlow<Web3ModalEvent>()
	internal val events = mutableEvents.asSharedFlow()
}
