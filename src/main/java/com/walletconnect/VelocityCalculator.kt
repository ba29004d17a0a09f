/*
 * Estimates a one-dimensional pointer velocity from a ring buffer of timed position samples.
 * calculateVelocity walks back from the newest sample, collecting up to HistorySize samples that
 * are within 100 ms of it and no more than 40 ms apart from their newer neighbour, storing each
 * position with its time relative to the newest. With enough points it fits them by least squares
 * (or the impulse method) and scales the per-millisecond result to per second; too few points or a
 * failed fit give 0.
 */
package com.walletconnect

import androidx.compose.ui.input.pointer.util.VelocityTracker1D.Strategy
import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt

private const val HistorySize = 20
private const val HorizonMilliseconds = 100f
private const val AssumePointerMoveStoppedMilliseconds = 40f

class VelocityCalculator {

    val isReversed: Boolean = false

    val strategy = Strategy.Lsq2
    /**
     * Lsq2 needs at least three points and Impulse two; with strategy fixed at Lsq2 this is 3.
     */
    val samplesNeeded: Int =
        when (strategy) {
            Strategy.Impulse -> 2
            Strategy.Lsq2 -> 3
        }
    /**
     * Slot of the newest sample; older samples sit at lower indices, wrapping from 0 to
     * HistorySize - 1.
     */
    var index = 0
    val samples = arrayOfNulls<VelocitySample>(HistorySize)
    val positions = FloatArray(HistorySize)
    val timeDeltas = FloatArray(HistorySize)
    val solution = FloatArray(3)

    fun calculateVelocity(): Float {
        val newest = samples[index] ?: return 0f

        var count = 0
        var previousTime = newest.time
        var currentIndex = index

        while (true) {
            val sample = samples[currentIndex] ?: break

            // age is how far this sample lies behind the newest; delta is the gap to the sample
            // visited just before, so 0 for the newest itself.
            val age = (newest.time - sample.time).toFloat()
            val delta = abs(sample.time - previousTime).toFloat()

            previousTime = sample.time

            // Example: newest at 100 ms and older samples at 90, 80 and 30 give ages 0, 10, 20 and
            // a 50 ms gap, so the walk stops after three points.
            if (age > HorizonMilliseconds || delta > AssumePointerMoveStoppedMilliseconds) {
                break
            }

            positions[count] = sample.position

            // Negative so the newest sample sits at time 0 and older ones before it, e.g. 0, -10,
            // -20.
            timeDeltas[count] = -age

            currentIndex = if (currentIndex == 0) HistorySize - 1 else currentIndex - 1

            count += 1
            // Stops after a full lap of the buffer so no slot is read twice.
            if (count >= HistorySize) {
                break
            }
        }
        if (count < samplesNeeded) {
            return 0f
        }

        val heuristicsVelocity =
            when (strategy) {
                Strategy.Impulse -> {
                    if (count < 2) {
                        0f
                    } else {
                        val n = count
                        val m = isReversed
                        if (n == 2) {
                            if (timeDeltas[0] == timeDeltas[1]) {
                                0f
                            } else {
                                (if (m) positions[0] else (positions[0] - positions[1])) / (timeDeltas[0] - timeDeltas[1])
                            }
                        } else {
                            var work = 0f
                            for (i in n - 1 downTo 1) {
                                if (timeDeltas[i] == timeDeltas[i - 1]) {
                                    continue
                                }
                                // Velocity implied by the work accumulated so far
                                val vPrev = sign(work) * sqrt(abs(work) * 2)
                                val vCurr =
                                    (if (m) -positions[i - 1] else positions[i] - positions[i - 1]) /
                                        (timeDeltas[i] - timeDeltas[i - 1])
                                work += (vCurr - vPrev) * abs(vCurr)
                                if (i == n - 1) {
                                    work *= 0.5f
                                }
                            }
                            sign(work) * sqrt(abs(work) * 2)
                        }
                    }
                }
                Strategy.Lsq2 -> {
                    try {
                        // solution[1] is taken as the result; an IllegalArgumentException from the
                        // solver gives 0 instead.
                        solveLeastSquares(timeDeltas, positions, count, solution)
                        val a = solution[1]

                        a
                    } catch (exception: IllegalArgumentException) {
                        0f
                    }
                }
            }
        // Per millisecond to per second
        return heuristicsVelocity * 1000
    }

}
