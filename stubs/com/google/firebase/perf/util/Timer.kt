// Stand-in for com.google.firebase:firebase-perf (Timer), written for this project from its callers: a wall-clock
// start in microseconds and the monotonic time it was taken at.
package com.google.firebase.perf.util

class Timer(val wallClockMicros: Long, val highResTime: Long)
