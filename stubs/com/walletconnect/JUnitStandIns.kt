// Stand-in for JUnit 4's ComparisonFailure and Assert's message format, which the merged asserter (PrefsEditorHolder, kotlin-test's JUnit asserter) calls; JUnit is not on the app's compile class path.
package com.walletconnect

/** A failed string comparison: the message, then the expected and the actual string. */
class ComparisonFailure(message: String?, val expected: String?, val actual: String?) :
    AssertionError(AssertionMessages.format(expected, actual, message))

/** The "expected ... but was ..." message of a failed equality assertion. */
object AssertionMessages {
    @JvmStatic
    fun format(expected: Any?, actual: Any?, message: String?): String {
        val prefix = if (message != null && message != "") "$message " else ""
        val expectedString = expected.toString()
        val actualString = actual.toString()
        // Values that print alike are told apart by their classes.
        return if (expectedString == actualString) {
            prefix + "expected: " + classAndValue(expected, expectedString) +
                " but was: " + classAndValue(actual, actualString)
        } else {
            "$prefix" + "expected:<$expectedString> but was:<$actualString>"
        }
    }

    private fun classAndValue(value: Any?, valueString: String): String {
        val className = if (value == null) "null" else value.javaClass.name
        return "$className<$valueString>"
    }
}
