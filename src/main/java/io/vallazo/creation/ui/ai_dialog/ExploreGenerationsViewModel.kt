package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.ij9
import com.walletconnect.j04
import io.vallazo.repository.module_repo.CreationRepository

class ExploreGenerationsViewModel(
    creationRepository: CreationRepository
) : ij9() {
    /**
     * This is typed as j04 but always holds a CreationRepository; the fragment casts back to it.
     */
    val repository: j04 = creationRepository
}
