/*
 * Hosts the variation screen. It inflates its layout by hand, wires the activity view model's
 * state and side effects to render and handleSideEffect, shows a VariationInputFragment in the
 * container and registers a back-press callback. The binding must exist before the fragment
 * transaction reads the container's id.
 */
package io.vallazo.creation.ui.variation

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.walletconnect.VariationScreenSideEffect
import com.walletconnect.VariationScreenViewState
import androidx.viewbinding.ViewBindings
import com.walletconnect.CreationModuleLayoutActivityVariationBinding
import com.walletconnect.BaseActivity
import io.vallazo.R
import org.orbitmvi.orbit.viewmodel.observe

class VariationActivity : BaseActivity(0) {

    /**
     * The viewModels() delegate creates this lazily, on first access.
     */
    internal val viewModel: VariationActivityViewModel by viewModels()

    private lateinit var binding: CreationModuleLayoutActivityVariationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading the property here makes the lazy delegate create the view model before the rest
        // of onCreate runs.
        viewModel

        // Falls back to an empty string when the intent has no extras or no template entry.
        val template = intent.extras?.getString("template") ?: ""

        val view = layoutInflater.inflate(R.layout.creation_module_layout_activity_variation, null, false)
        // Throws with the resource name if the inflated layout lacks the container view.
        val fragmentContainer: FrameLayout = ViewBindings.findChildViewById(view, R.id.fragment_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container)
            )
        // binding is lateinit, so it must be assigned before anything below reads binding.fragmentContainer.
        binding = CreationModuleLayoutActivityVariationBinding(view as LinearLayout, fragmentContainer)
            .apply { setContentView(root) }

        // Orbit collects state and side effects only while this activity's lifecycle is at least
        // CREATED.
        viewModel.observe(
            this,
            Lifecycle.State.CREATED,
            ::render,
            ::handleSideEffect
        )
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, VariationInputFragment())
            .commit()
        // Because the callback is bound to this activity as lifecycle owner, it is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    private fun render(state: VariationScreenViewState) {

    }

    private fun handleSideEffect(sideEffect: VariationScreenSideEffect) {

    }

}
