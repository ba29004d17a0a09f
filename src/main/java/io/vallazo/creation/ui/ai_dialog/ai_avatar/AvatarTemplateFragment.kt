package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.av3
import androidx.viewbinding.ViewBindings
import com.walletconnect.CreationUtils
import com.walletconnect.ne0
import com.walletconnect.s90
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.ai_dialog.data.AiAvatarTemplateData
import io.vallazo.creation.ui.ai_dialog.data.Templates

/**
 * Shows the AI avatar templates as a vertical list in which one template at a time is marked
 * selected.
 */
class AvatarTemplateFragment : av3(){

    private val viewModel: AvatarTemplateFragmentViewModel by viewModels()
    lateinit var creationUtils: CreationUtils
    lateinit var binding: ne0

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached here because onCreateView returns the view for the container to attach.
        val view = inflater.inflate(R.layout.creation_module_layout_avatar_templates_fragment, container, false)

        // Binds the child views, failing on the first one that is missing from the layout
        var missingId = R.id.cross_icon
        val crossIcon: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.cross_icon)
        if (crossIcon != null) {
            missingId = R.id.select_button
            val selectButton: CustomMaterialButton? = ViewBindings.findChildViewById(view, R.id.select_button)
            if (selectButton != null) {
                missingId = R.id.templates_recycler_view
                val templatesRecyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.templates_recycler_view)
                if (templatesRecyclerView != null) {
                    missingId = R.id.toolbar_text
                    val toolbarText: TextView? = ViewBindings.findChildViewById(view, R.id.toolbar_text)
                    if (toolbarText != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        binding = ne0(view as LinearLayout, crossIcon, selectButton, templatesRecyclerView, toolbarText, 4)

                        (binding.d as AppCompatImageView).setOnClickListener {
                            A0()
                        }

                        (binding.k as RecyclerView).apply {
                            layoutManager = LinearLayoutManager(j0(), LinearLayoutManager.VERTICAL, false)
                            val templateDataList = viewModel.creationRepository.getAiAvatarTemplatesData()
                            // The first template starts out selected
                            templateDataList.firstOrNull()?.templates?.firstOrNull()?.selected = true
                            adapter = s90(
                                templateDataList,
                                creationUtils
                            ) { selectedTemplate: Templates ->
                                val adapter = (binding.k as RecyclerView).adapter as s90?
                                adapter?.let {
                                    val templates = it.d as Iterable<AiAvatarTemplateData>
                                    val previousSelectedTemplate =
                                        templates.flatMap { templateData -> templateData.templates.filter { template -> template.selected } }
                                            .firstOrNull { template -> template.selected }

                                    // Cleared before the new template is set, so tapping the
                                    // already selected template leaves it selected.
                                    previousSelectedTemplate?.selected = false
                                    // Index of the group that held the old selection, or -1 if
                                    // nothing was selected.
                                    val previousPosition =
                                        templates.indexOfFirst { data -> data.templates.contains(previousSelectedTemplate) }
                                    // With no previous selection, it.f is not called. If both
                                    // templates share a group, it.f runs twice for that position.
                                    if (previousPosition != -1) {
                                        it.f(previousPosition, "data")
                                    }

                                    selectedTemplate.selected = true
                                    val newPosition =
                                        templates.indexOfFirst { data -> data.templates.contains(selectedTemplate) }
                                    if (newPosition != -1) {
                                        it.f(newPosition, "data")
                                    }
                                }
                            }
                        }

                        (binding.e as CustomMaterialButton).setOnClickListener {

                        }

                        return binding.d()
                    }
                }
            }
        }
        // Reached when any of the four views is absent. The message names the first missing one,
        // checked in the order above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun A0() {
        z0().w(this)
    }

}
