/*
 * Collects WCResponse values from a flow and reports each one to a single callback as a kotlin
 * Result.
 */
package com.walletconnect;

import com.walletconnect.android.internal.common.JsonRpcResponse;
import com.walletconnect.android.internal.common.model.WCResponse;
import com.walletconnect.sign.engine.use_case.calls.SessionRequestUseCase$sessionRequest$2$3$1$1$1;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class ResponseFlowCollector implements FlowCollector {
    public final Function1 callback;

    public ResponseFlowCollector(SessionRequestUseCase$sessionRequest$2$3$1$1$1 callback) {
        this.callback = callback;
    }

    @Override
    public final Object emit(Object value, CoroutineContinuation frame) {
        Function1 function1;
        Object failure;
        // Each emitted value is cast to WCResponse, so a value of any other type fails with
        // ClassCastException.
        JsonRpcResponse response = ((WCResponse) value).getResponse();
        // A JsonRpcResult is passed on as a successful Result holding the response itself. A
        // JsonRpcError becomes a failed Result wrapping a Throwable made from its error message. A
        // response of any other kind reaches the callback not at all.
        if (response instanceof JsonRpcResponse.JsonRpcResult) {
            this.callback.invoke(Result.box_impl(Result.constructor_impl(response)));
        } else if (response instanceof JsonRpcResponse.JsonRpcError) {
            Result.Companion companion = Result.Companion;
            function1 = this.callback;
            failure = ResultUtils.createFailure(new Throwable(((JsonRpcResponse.JsonRpcError) response).getErrorMessage()));
            function1.invoke(Result.box_impl(Result.constructor_impl(failure)));
        }
        // Returning Unit after each value lets the flow go on emitting, so the callback can run
        // once per response.
        return Unit.INSTANCE;
    }
}
