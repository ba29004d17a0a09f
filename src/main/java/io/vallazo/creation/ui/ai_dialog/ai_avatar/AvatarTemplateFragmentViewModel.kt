/*
 * Holds the CreationRepository that AvatarTemplateFragment reads its template data from.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.repository.module_repo.CreationRepository
import androidx.lifecycle.ViewModel

class AvatarTemplateFragmentViewModel(val creationRepository: CreationRepository) : ViewModel() {


}
