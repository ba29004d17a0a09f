/*
 * Holds a CreationRepository for the explore sheet and exposes it as a ModuleRepository.
 */
package io.vallazo.creation.ui.ai_dialog

import io.vallazo.repository.module_repo.ModuleRepository
import io.vallazo.repository.module_repo.CreationRepository
import androidx.lifecycle.ViewModel

class ExploreGenerationsViewModel(
    creationRepository: CreationRepository
) : ViewModel() {
    val repository: ModuleRepository = creationRepository
}
