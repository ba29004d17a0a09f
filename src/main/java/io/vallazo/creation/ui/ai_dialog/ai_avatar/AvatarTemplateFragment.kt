/*
 * Shows avatar templates in a grouped vertical list and keeps one template marked as selected.
 * onCreateView inflates the layout and binds four required child views by hand. It then wires the
 * close icon, the list adapter and the select button. The view model only supplies the repository
 * that holds the template data. Selection lives in each Templates object's selected flag, which
 * this fragment and the adapter share. A tap clears the old flag, sets the new one and tells the
 * adapter to refresh the groups that hold each of them.
 */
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
import com.walletconnect.DialogFragmentBase
import androidx.viewbinding.ViewBindings
import com.walletconnect.CreationUtils
import com.walletconnect.AppSettingsStore
import com.walletconnect.ApiServiceFactory
import com.walletconnect.AvatarTemplateGroupAdapter
import com.walletconnect.SessionPrefs
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.vallazo.databinding.CreationModuleLayoutAvatarTemplatesFragmentBinding
import io.vallazo.repository.module_repo.CreationRepository
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.ai_dialog.data.AiAvatarTemplateData
import io.vallazo.creation.ui.ai_dialog.data.Templates

class AvatarTemplateFragment : DialogFragmentBase(){

    /**
     * The repository is built with the application context, so it does not keep a reference to
     * this fragment's context.
     */
    private val viewModel: AvatarTemplateFragmentViewModel by viewModels {
        viewModelFactory { initializer { AvatarTemplateFragmentViewModel(CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs)) } }
    }
    /**
     * Lazy, so requireContext runs only on first use, which needs the fragment to be attached.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }
    /**
     * Set in onCreateView only after all four views are found; reading it earlier throws.
     */
    lateinit var binding: CreationModuleLayoutAvatarTemplatesFragmentBinding

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.creation_module_layout_avatar_templates_fragment, container, false)

        // Binds the child views, failing on the first one that is missing from the layout
        var missingId = R.id.cross_icon
        // Each step sets missingId before its lookup, so the exception names the first absent
        // view. For example, if only toolbar_text is missing, missingId is R.id.toolbar_text when
        // the throw runs.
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
                        // The root view must be a LinearLayout, or this cast throws.
                        binding = CreationModuleLayoutAvatarTemplatesFragmentBinding(view as LinearLayout, crossIcon, selectButton, templatesRecyclerView, toolbarText)

                        binding.crossIcon.setOnClickListener {
                            close()
                        }

                        binding.templatesRecyclerView.apply {
                            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                            // The template data is read from the repository each time the view is
                            // created.
                            val templateDataList = viewModel.creationRepository.getAiAvatarTemplateData()
                            // The first template starts out selected
                            templateDataList.firstOrNull()?.templates?.firstOrNull()?.selected = true
                            adapter = AvatarTemplateGroupAdapter(
                                templateDataList,
                                creationUtils
                            ) { selectedTemplate: Templates ->
                                val adapter = binding.templatesRecyclerView.adapter as AvatarTemplateGroupAdapter?
                                adapter?.let {
                                    // The adapter's list is treated as the groups, and each group
                                    // owns its templates.
                                    val templates = it.list as Iterable<AiAvatarTemplateData>
                                    // Finds the first template with its flag set across all
                                    // groups; the result is null if none is set, for example when
                                    // the data is empty.
                                    val previousSelectedTemplate =
                                        templates.flatMap { templateData -> templateData.templates.filter { template -> template.selected } }
                                            .firstOrNull { template -> template.selected }

                                    previousSelectedTemplate?.selected = false
                                    // When the previous template is null, contains(null) matches
                                    // no group, so indexOfFirst returns -1 and no group is
                                    // notified.
                                    val previousPosition =
                                        templates.indexOfFirst { data -> data.templates.contains(previousSelectedTemplate) }
                                    if (previousPosition != -1) {
                                        // The group row is notified with the payload "data"
                                        // instead of the whole list being refreshed.
                                        it.notifyItemChanged(previousPosition, "data")
                                    }

                                    // Tapping the current template clears its flag and then sets
                                    // it again, so it stays selected and its group is notified
                                    // twice.
                                    selectedTemplate.selected = true
                                    val newPosition =
                                        templates.indexOfFirst { data -> data.templates.contains(selectedTemplate) }
                                    if (newPosition != -1) {
                                        it.notifyItemChanged(newPosition, "data")
                                    }
                                }
                            }
                        }

                        binding.selectButton.setOnClickListener {

                        }

                        return binding.root
                    }
                }
            }
        }
        // Reached only when one of the lookups above returns null; getResourceName turns the id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun close() {
        // Reports a cancel to resultListener, which comes from DialogFragmentBase; the cross icon
        // calls this.
        resultListener.onDialogCancel(this)
    }

}
