package ly.img.android.pesdk.backend.operator.rox.models

import com.walletconnect.ObjectPool
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest

class RequestPool :
    ObjectPool<ProcessingRequest>(
        1000,
        { ProcessingRequest() }
    ) {
    // The returned request comes from the pool, then takes its fields from dependOn.
    fun obtainRequest(dependOn: RenderRequest): ProcessingRequest {
        val newRequest = obtain()
        newRequest.copyFrom(dependOn)
        return newRequest
    }
}
