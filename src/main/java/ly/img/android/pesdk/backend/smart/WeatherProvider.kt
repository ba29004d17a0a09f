/*
 * Converts temperatures between Kelvin and each unit; toKelvin reverses fromKelvin.
 */
package ly.img.android.pesdk.backend.smart

class WeatherProvider {
  enum class Unit {
    Fahrenheit {
      // Example: 300 K gives 26.85 above freezing, times 9/5 is 48.33, plus 32 is 80.33 °F.
      override fun fromKelvin(value: Float) = (value - 273.15f) * 9f / 5F + 32F

      override fun toKelvin(value: Float) = (value - 32f) * 5F / 9f + 273.15f
    },
    Celsius {
      override fun fromKelvin(value: Float) = value - 273.15f

      override fun toKelvin(value: Float) = value + 273.15f
    },
    Kelvin {
      override fun fromKelvin(value: Float) = value

      override fun toKelvin(value: Float) = value
    };


    abstract fun fromKelvin(value: Float): Float
    abstract fun toKelvin(value: Float): Float
  }
}
