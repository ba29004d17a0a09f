package io.vallazo

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesAnAppLayoutAndReadsAnAppString() {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_settings, null)
        assertTrue(view is FrameLayout)
        assertEquals("Login connect email", context.getString(R.string.login_connect_email))
    }
}
