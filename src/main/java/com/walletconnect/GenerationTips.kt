package com.walletconnect

/**
 * The tips shown while an AI generation runs: a title and the example pictures, with the labels of
 * the result sheet's buttons and of its error block.
 */
data class GenerationTips(
    val title: String,
    val images: List<Int>,
    val moreVariationsLabel: String = "More variations",
    val continueLabel: String = "Continue",
    val errorTitle: String = "Something went wrong",
    val errorMessage: String = "We could not create your avatar this time. Please try again.",
    val retryLabel: String = "Try again"
) {
    // The names the avatar screen's render reads.
    /** c: the title. */
    val c: String get() = title
    /** d: the label of the more-variations button. */
    val d: String get() = moreVariationsLabel
    /** f: the label of the continue button. */
    val f: String get() = continueLabel
    /** h: the first example picture. */
    val h: Int get() = images.first()
    /** j: the error block's title. */
    val j: String get() = errorTitle
    /** k: the error block's message. */
    val k: String get() = errorMessage
    /** l: the label of the retry button. */
    val l: String get() = retryLabel
}
