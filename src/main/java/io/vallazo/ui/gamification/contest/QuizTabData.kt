/*
 * Quiz tabs keyed by their labels, with no upcoming tab. Null or unknown labels give null.
 */
package io.vallazo.ui.gamification.contest

enum class QuizTabData(val stringValue: String) {
    LIVE("Live"), COMPLETED("Past matches");

    companion object {
        fun findByString(value: String?): QuizTabData? {
            return values().firstOrNull {
                value == it.stringValue
            }
        }
    }
}
