/*
 * Keeps languages in two shapes: a StateFlow per id, and one StateFlow holding the whole list. A
 * map from id to list index lets a save replace an entry in place. Every list change builds a new
 * list and assigns it, so collectors get a new value. Deleting renumbers every stored index so the
 * map stays in step with the list.
 */
package com.zalnobex.experience_trindade_porto.data.cache

import com.zalnobex.domain.model.Language
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguagesCache {
    /**
     * One MutableStateFlow per id; saving that id again updates the same flow, so holders of
     * getLanguage keep receiving it.
     */
    private var _languagesById = mutableMapOf<Long, MutableStateFlow<Language>>()
    /**
     * Id to index in _languages.value; it must match the list after every change, which
     * deleteLanguageFromList keeps true by renumbering.
     */
    private var _languagesListPosition = mutableMapOf<Long, Int>()
    private var _languages = MutableStateFlow(mutableListOf<Language>())

    fun saveLanguages(languages: List<Language>) {
        languages.forEach { saveLanguage(it) }
    }

    fun saveLanguage(language: Language) {
        saveLanguageOnMap(language)
        saveLanguageOnList(language)
    }

    fun deleteLanguages(languages: List<Language>) {
        languages.forEach { deleteLanguageById(it.id) }
    }

    fun deleteLanguage(language: Language) {
        deleteLanguageById(language.id)
    }

    fun deleteLanguageById(languageId: Long) {
        deleteLanguageFromList(languageId)
        deleteLanguageFromMap(languageId)
    }

    fun getLanguages(): StateFlow<List<Language>> {
        return _languages.asStateFlow()
    }

    fun getLanguage(languageId: Long): StateFlow<Language?> {
        // For an unknown id a new flow holding null is returned and not stored, so a later save of
        // that id does not reach it.
        return _languagesById[languageId]?.asStateFlow() ?: MutableStateFlow<Language?>(null)
    }

    fun clear() {
        _languagesById.clear()
        _languagesListPosition.clear()
        _languages.value = mutableListOf()
    }

    private fun saveLanguageOnMap(language: Language) {
        if (_languagesById[language.id] == null) {
            _languagesById[language.id] = MutableStateFlow(language)
        } else {
            _languagesById[language.id]!!.value = language
        }
    }

    private fun saveLanguageOnList(language: Language) {
        // A new list is assigned because StateFlow emits only when the new value is not equal to
        // the old one; changing the current list in place would not notify collectors.
        val newList = _languages.value.map { it.copy() }.toMutableList()
        val position = _languagesListPosition[language.id]
        if (position == null) {
            newList.add(language)
            // Example: on an empty cache, saving ids 5 then 9 stores positions 5→0 and 9→1.
            _languagesListPosition[language.id] = newList.count() - 1
        } else {
            newList[position] = language
        }
        _languages.value = newList
    }

    private fun deleteLanguageFromMap(languageId: Long) {
        if (_languagesById[languageId] != null) {
            _languagesById.remove(languageId)
        }
    }

    private fun deleteLanguageFromList(languageId: Long) {
        val newList = _languages.value.map { it.copy() }.toMutableList()
        val position = _languagesListPosition[languageId]
        if (position != null) {
            // Example: list [5, 9, 12]; deleting 9 removes index 1, and renumbering gives 5→0 and
            // 12→1.
            newList.removeAt(position)
            _languagesListPosition.remove(languageId)
            newList.forEachIndexed { index, it ->
                _languagesListPosition[it.id] = index
            }
        }
        // Assigned even when the id was absent; the new list is then equal to the old one, so
        // collectors see no new value.
        _languages.value = newList
    }
}
