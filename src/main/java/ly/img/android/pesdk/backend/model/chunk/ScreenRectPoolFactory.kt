package ly.img.android.pesdk.backend.model.chunk

import com.walletconnect.ScreenRectPool

internal object ScreenRectPoolFactory : () -> ScreenRectPool {

    /**
     * Each call builds a new instance; nothing is cached here.
     */
    override fun invoke(): ScreenRectPool {
        return ScreenRectPool()
    }
}
