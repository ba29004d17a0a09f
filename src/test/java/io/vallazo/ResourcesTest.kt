package io.vallazo

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.TextView
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesAnAppLayoutAndReadsAnAppString() {
        val themed = ContextThemeWrapper(context, R.style.Theme_App)
        val view = LayoutInflater.from(themed).inflate(R.layout.activity_settings, null)
        assertEquals("Log out", view.findViewById<TextView>(R.id.tvLogout)!!.text.toString())
    }
}
