package ly.img.android.pesdk.backend.operator.rox.models

import com.walletconnect.ObjectPool
import com.walletconnect.ObjectRecycler
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest

class RequestPool :
    ObjectRecycler<ProcessingRequest>(
        1000,
        { ProcessingRequest() }
    ) {
    // The returned request comes from the pool, then takes its fields from dependOn.
    fun obtainRequest(dependOn: RenderRequest): ProcessingRequest {
        val newRequest = obtain()
        newRequest.copyFrom(dependOn)
        return newRequest
    }

    /** obtain(dependOn) reads as obtainRequest(dependOn). */
    fun obtain(dependOn: RenderRequest): ProcessingRequest = obtainRequest(dependOn)

    /** w(dependOn) reads as obtainRequest(dependOn). */
    fun w(dependOn: RenderRequest): ProcessingRequest = obtainRequest(dependOn)

    /** o() reads as obtain(). */
    fun o(): ProcessingRequest = obtain()

    /** s(request) gives [request] back to the pool. */
    fun s(request: ProcessingRequest) {
        recycle(request)
    }
}

/** a reads as RequestPool: the pool of processing requests. */
typealias a = RequestPool
