package ly.img.android.pesdk.backend.model.config

import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/** The data providers that a sticker drawn by [drawableClass] reads; a plain image reads none. */
class StickerProviders(private val drawableClass: Class<*>?) {

    /** Whether the sticker reads the provider named [name] (the simple name of its class). */
    fun hasProvider(name: String): Boolean {
        val cls = drawableClass ?: return false
        val base = PROVIDER_STICKERS[name] ?: return false
        return base.isAssignableFrom(cls)
    }

    companion object {
        /** For each provider, the sticker base whose drawables read it. */
        private val PROVIDER_STICKERS: Map<String, Class<*>> = mapOf(
            "WeatherProvider" to SmartWeatherSticker::class.java
        )
    }
}
