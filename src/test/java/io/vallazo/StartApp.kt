package io.vallazo

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric with the backend stand-in running and prints the screen it
 * reaches: the activity and its visible texts. Optional argument: a deep link to open with.
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=io.vallazo.StartApp [-Dexec.args=LINK]
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        StartScreen.link = args.firstOrNull()
        val result = JUnitCore().run(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartScreen {
    companion object {
        var link: String? = null
    }

    @Test
    fun start() {
        val server = AppStart.startBackend()
        try {
            val routing = AppStart.activityClass(AppStart.ROUTING)
            if (routing == null) {
                println("RoutingActivity is not in the build yet")
                return
            }
            val intent = link?.let { android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it)) }
            var activity = AppStart.launch(routing, intent).get()
            while (true) {
                val next = AppStart.startedIntents(activity).lastOrNull() ?: break
                activity = AppStart.follow(next)?.get() ?: break
            }
            println("Activity: " + activity.javaClass.name)
            AppStart.visibleTexts(activity).forEach { println("  " + it) }
        } finally {
            server.stop()
        }
    }
}
