package com.telvaza

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/**
 * The communication languages, one row each, one chosen at a time. The choice lives in
 * languagePrefStore, shared with the screens that send it; the account tab presets it from the
 * user's saved language, and a list opened with nothing chosen starts on currentLanguage.
 */
class LanguageAdapter(
    private val languages: ArrayList<String>,
    private val context: Context,
    currentLanguage: String?
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    init {
        if (languagePrefStore.selectedPosition == -1) {
            val language = languagePrefStore.selectedLanguage.ifEmpty { currentLanguage.orEmpty() }
            val position = languages.indexOfFirst { it.equals(language, ignoreCase = true) }
            languagePrefStore.selectedPosition = position
            if (position != -1) languagePrefStore.selectedLanguage = language
        }
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val languageButton: RadioButton = view.findViewById(R.id.language_rb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.languageButton.text = languages[position]
        holder.languageButton.isChecked = position == languagePrefStore.selectedPosition
        holder.languageButton.setOnClickListener {
            languagePrefStore.selectedPosition = holder.adapterPosition
            languagePrefStore.selectedLanguage = languages[holder.adapterPosition]
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = languages.size

    /** The chosen row and its language; -1 and "" while nothing is chosen. */
    object languagePrefStore {
        var selectedPosition = -1
        var selectedLanguage = ""
    }

    companion object {
        fun setSelectedPosition(position: Int) {
            languagePrefStore.selectedPosition = position
        }

        fun setSelectedLanguage(language: String?) {
            languagePrefStore.selectedLanguage = language.orEmpty()
        }
    }
}
