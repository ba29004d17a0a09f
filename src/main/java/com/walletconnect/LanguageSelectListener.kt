package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/** A tap on a language of the language sheet: it becomes the one chosen, and the one the apply button takes. */
class LanguageSelectListener(
    private val selectedLanguage: Ref.ObjectRef<String>,
    private val languages: ArrayList<ItemClickData>,
    private val languageList: RecyclerView
) : ItemClickListener {
    override fun onItemClick(position: Int, id: Int, name: String) {
        languages.forEachIndexed { index, language -> language.isSelected = index == position }
        selectedLanguage.element = languages[position].tag
        languageList.adapter?.notifyDataSetChanged()
    }
}
