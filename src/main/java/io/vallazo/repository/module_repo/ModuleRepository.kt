package io.vallazo.repository.module_repo

/** The type the creation view models hold their repository under; [CreationRepository] is the one implementation. */
interface ModuleRepository : com.walletconnect.LifecycleMarker
