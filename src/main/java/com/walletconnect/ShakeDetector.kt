/*
 * Turns accelerometer events into shake notifications. Each reading is scaled to multiples of
 * gravity, its magnitude is compared with a fixed threshold, and the listener is called when the
 * threshold is exceeded. Both sensor callbacks first ask the crash guard whether this detector is
 * blocked, and hand any thrown error to the guard rather than letting it escape.
 */
package com.walletconnect

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    @JvmField
    var listener: CompositeHandler? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashSafeGuard.isBlocked(this)) return
        try {
        } catch (th: Throwable) {
            CrashSafeGuard.handleThrowable(this, th)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashSafeGuard.isBlocked(this)) return
        try {
            // scale the x, y, z values of the accelerometer to multiples of gravity
            val listener = this.listener
            // With no listener set, readings are ignored entirely.
            if (listener != null) {
                val values = event.values
                val x = (values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val y = (values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val z = (values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                // compute the Euclidean norm, if big enough, consider it as shaking
                val acceleration = sqrt(x * x + y * y + z * z)
                // At rest the magnitude is about 1, since a reading of (0, 0, GRAVITY_EARTH) gives
                // exactly 1.0. A shake must exceed 2.3 times gravity, and every event above that
                // threshold calls onShake again, with no debounce.
                if (acceleration > 2.3) {
                    listener.onShake()
                }
            }
        } catch (th: Throwable) {
            CrashSafeGuard.handleThrowable(this, th)
        }
    }
}
