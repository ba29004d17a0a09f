/*
 * Flow collector that turns each emitted WCResponse into a Kotlin Result for the ping callback. A
 * JSON-RPC result is passed on as a success. A JSON-RPC error becomes a failure wrapping a
 * Throwable, and any other response type is ignored. emit returns Unit without suspending.
 */
package com.walletconnect;

import com.walletconnect.android.internal.common.JsonRpcResponse;
import com.walletconnect.android.internal.common.model.WCResponse;
import com.walletconnect.sign.engine.use_case.calls.PingUseCase$onPingSuccess$1$1$1;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class PingResponseCollector implements FlowCollector {
    public final Function1 callback;

    public PingResponseCollector(PingUseCase$onPingSuccess$1$1$1 onPingResult) {
        this.callback = onPingResult;
    }

    @Override
    public final Object emit(Object obj, CoroutineContinuation continuation) {
        WCResponse wCResponse = (WCResponse) obj;
        JsonRpcResponse response = wCResponse.getResponse();
        Function1 function1 = this.callback;
        boolean z = response instanceof JsonRpcResponse.JsonRpcResult;
        if (z) {
            function1.invoke(Result.box_impl(Result.constructor_impl(response)));
        } else if (response instanceof JsonRpcResponse.JsonRpcError) {
            Result.a companion = Result.Companion;
            // Only the error message is carried into the Throwable; no other field of the JSON-RPC
            // error reaches the callback.
            function1.invoke(Result.box_impl(Result.constructor_impl(ResultUtils.createFailure(new Throwable(((JsonRpcResponse.JsonRpcError) response).getErrorMessage())))));
        }
        return Unit.a;
    }
}
