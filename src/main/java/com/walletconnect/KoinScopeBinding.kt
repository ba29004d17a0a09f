/*
 * Holds a Koin scope together with its logger and optional definition parameters.
 */
package com.walletconnect

import org.koin.core.scope.Scope

internal class KoinScopeBinding(
    val logger: KoinLogger,
    val scope: Scope,
    val extras: DefinitionParameters?,
)
