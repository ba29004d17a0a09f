package io.vallazo.creation.ui.ai_dialog

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.it5
import com.walletconnect.jt5
import com.walletconnect.lt5
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.s04
import io.vallazo.R
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.EditDetails
import io.vallazo.network.data.CreateItemResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class MidImglyPageActivityViewModel(
   val iCreationRepository: CreationRepository,
   val context: Context,
   val iDraftManager: s04,
) : BaseViewModel<lt5, UiEvent>() {

   var draft: Draft? = null
   var pendingSource: String? = null
   var pendingImagePath: String? = null
   var pendingPrompt: String? = null
   var pendingSettings: String? = null


   /**
    * The state starts with the flag false; each operation sets it true before starting background
    * work.
    */
   override val container = container<lt5, UiEvent>(lt5(false))

   fun deleteDraft(function: () -> Unit) {
      // With no draft set, nothing runs and the callback is never invoked.
      draft?.let { draft ->
         viewModelScope.launch(Dispatchers.IO) {
            // This call takes three arguments, so it resolves to a different deleteDraft, not this
            // method.
            deleteDraft(
               this@MidImglyPageActivityViewModel, draft, function
            )
         }
      }
   }

   fun loadEmptyDraft(
      source: CreationDetails.CreationSource,
      selectedMedia: String?,
      publicId: String?,
      imglySettingList: String,
      thumbMedia: String?,
      draft: Draft?,
   ) {
      // A draft passed in is kept as is; only a missing draft triggers the loading flag and a
      // background load.
      if (draft == null) {
         intent {
            reduce { state.copy(true) }
         }
         // Prefer the thumbnail only when its file exists on disk; otherwise fall back to the
         // selected media, which may itself be null.
         val media =
            if (thumbMedia != null && File(thumbMedia).exists()) thumbMedia else selectedMedia
         val editDetails = EditDetails(imglySettingList, selectedMedia, media)
         viewModelScope.launch(Dispatchers.IO) {
            // This call takes four arguments, so it resolves to a different loadEmptyDraft, not
            // this method.
            loadEmptyDraft(
               this@MidImglyPageActivityViewModel,
               publicId,
               source,
               editDetails
            )
         }
      } else {
         this.draft = draft
      }
   }

   fun updateDraft(
      source: CreationDetails.CreationSource,
      selectedMedia: String?,
      publicId: String?,
      imglySettingList: String,
      thumbMedia: String?,
      callback: (Draft) -> Unit,
   ) {
      intent {
         reduce { state.copy(true) }
      }
      val media = if (thumbMedia != null && File(thumbMedia).exists()) thumbMedia else selectedMedia
      val editDetails = EditDetails(imglySettingList, selectedMedia, media)
      viewModelScope.launch(Dispatchers.IO) {
         // Five arguments, so this is a different updateDraft; the callback is handed on to it.
         updateDraft(
            this@MidImglyPageActivityViewModel,
            source,
            publicId,
            editDetails,
            callback,
         )
      }
   }

   fun getPreSignedUrl(imagePath: String, prompt: String) {
      viewModelScope.launch(Dispatchers.IO) {
         // Five arguments, so this is a different getPreSignedUrl; it returns its result stream
         // through createDigitalGood.
         getPreSignedUrl(
            imagePath,
            this@MidImglyPageActivityViewModel,
            "item",
            prompt,
            this@MidImglyPageActivityViewModel::createDigitalGood
         )
      }
   }

   // Shows loading while the item is created, then posts the new item's id or an error message.
   private fun createDigitalGood(responses: Flow<ApiResult<CreateItemResponseModel>>) {
      viewModelScope.launch(Dispatchers.IO) {
         intent {
            reduce { state.copy(true) }
         }
         responses.collect { response ->
            when (response) {
               is Success -> {
                  intent {
                     postSideEffect(it5(response.data.id))
                  }
                  intent {
                     reduce { state.copy(false) }
                  }
               }
               is ErrorResult -> {
                  intent {
                     postSideEffect(jt5(response.message))
                  }
                  intent {
                     reduce { state.copy(false) }
                  }
               }
               else -> intent {
                  postSideEffect(
                     jt5(
                        context.getString(
                           R.string.validation_something_went_wrong
                        )
                     )
                  )
               }
            }
         }
      }
   }
}
