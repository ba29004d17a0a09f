package com.walletconnect

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The activity root of the app's screens; [kind] is the variant number its subclasses pass. Like
 * the generated injecting base it stands for, it gives the screen its analytics logger (the
 * app's one AnalyticsDispatcher) before onCreate runs.
 */
abstract class ActivityBase(val kind: Int = 0) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (this is AuthPromptHost) {
            analyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
        }
        super.onCreate(savedInstanceState)
    }
}
