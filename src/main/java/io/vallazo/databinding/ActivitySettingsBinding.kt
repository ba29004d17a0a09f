package io.vallazo.databinding

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of the settings screen (layout activity_settings): toolbar, log out, delete account. */
class ActivitySettingsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val tbSettings: Toolbar,
    @JvmField val tvDelete: TextView,
    @JvmField val tvLogout: TextView
)
