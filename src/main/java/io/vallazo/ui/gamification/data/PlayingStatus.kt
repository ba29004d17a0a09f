/*
 * Names each player playing state and pairs it with display text, with lookup by constant name.
 */
package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep

@Keep
enum class PlayingStatus(val textValue: String) {
    PLAYING("Playing"),
    NOT_PLAYING("Not playing"),
    ON_BENCH("On Bench");

    companion object {
        /**
         * Matches by constant name, not textValue: "NOT_PLAYING" finds NOT_PLAYING, but "Not
         * playing" and null give null.
         */
        operator fun get(_playingStatus: String?): PlayingStatus? {
            return values().find { it.name == _playingStatus }
        }
    }
}
