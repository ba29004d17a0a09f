/*
 * Wraps an upstream Flow so that each collection sends its values through a
 * MapOrAccountStateCollector, built from the stored Web3ModalState and AccountButtonType, before
 * they reach the downstream collector. Nothing runs until collect is called. Each call creates a
 * fresh collector over the same upstream.
 */
package com.walletconnect;

import com.walletconnect.web3.modal.ui.components.button.AccountButtonType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ButtonTypeFlow implements Flow {
    public final Flow $this_mapOrAccountState$inlined;
    public final AccountButtonType $type$inlined;
    public final Web3ModalState $walletButtonType$inlined;

    public ButtonTypeFlow(Flow flow2, Web3ModalState web3ModalState, AccountButtonType accountButtonType) {
        this.$this_mapOrAccountState$inlined = flow2;
        this.$walletButtonType$inlined = web3ModalState;
        this.$type$inlined = accountButtonType;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation coroutineContinuation) {
        MapOrAccountStateCollector mapOrAccountStateCollector = new MapOrAccountStateCollector(flowCollector, this.$walletButtonType$inlined, this.$type$inlined);
        Object collect = this.$this_mapOrAccountState$inlined.collect(mapOrAccountStateCollector, coroutineContinuation);
        // A suspended upstream collect is passed back as the suspension marker so the caller
        // resumes later; any other completion is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
