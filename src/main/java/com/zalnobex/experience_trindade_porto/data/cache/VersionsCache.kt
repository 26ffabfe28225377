/*
 * Keeps versions in memory in two shapes that stay in step: a per-id flow for watching a single
 * version, and one list flow for watching them all in insertion order. Every save or delete goes
 * through both, and a position map records where each id sits in the list. Each list change
 * publishes a new list, so observers of getVersions get the whole updated list at once. clear
 * resets all three structures together.
 */
package com.zalnobex.experience_trindade_porto.data.cache

import com.zalnobex.domain.model.Version
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VersionsCache {
    /**
     * One flow per id. It is created on the first save and then updated in place, so collectors of
     * getVersion keep receiving later saves.
     */
    private val _versionsById = mutableMapOf<Long, MutableStateFlow<Version>>()
    /**
     * Maps an id to its index in the list. It must match that list after every change, or updates
     * and removals will hit the wrong slot.
     */
    private val _versionsListPosition = mutableMapOf<Long, Int>()
    private val _versions = MutableStateFlow(mutableListOf<Version>())

    fun saveVersions(versions: List<Version>) {
        versions.forEach { saveVersion(it) }
    }

    fun saveVersion(version: Version) {
        saveVersionOnMap(version)
        saveVersionOnList(version)
    }

    fun deleteVersions(versions: List<Version>) {
        versions.forEach { deleteVersionById(it.id) }
    }

    fun deleteVersion(version: Version) {
        deleteVersionById(version.id)
    }

    fun deleteVersionById(versionId: Long) {
        deleteVersionFromList(versionId)
        deleteVersionFromMap(versionId)
    }

    fun getVersions(): StateFlow<List<Version>> = _versions.asStateFlow()

    /**
     * For an id that is not cached, this returns a new flow holding null that is not stored, so a
     * later save of that id does not reach it.
     */
    fun getVersion(versionId: Long): StateFlow<Version?> = _versionsById[versionId]?.asStateFlow() ?: MutableStateFlow(null)

    fun clear() {
        _versionsById.clear()
        _versionsListPosition.clear()
        _versions.value = mutableListOf()
    }

    private fun saveVersionOnMap(version: Version) {
        if(_versionsById[version.id] == null)
            _versionsById[version.id] = MutableStateFlow(version)
        else {
            _versionsById[version.id]!!.value = version
        }
    }

    private fun saveVersionOnList(version: Version) {
        // Builds a new list instead of changing the published one. The list observers already hold
        // stays unchanged.
        val updated = _versions.value.map { it.copy() }.toMutableList()
        val index = _versionsListPosition[version.id]

        if (index == null) {
            updated.add(version)
            // Appending puts the version at the last index. Saving id 5 and then id 7 gives the
            // positions {5: 0, 7: 1}. Saving id 5 again replaces slot 0 and keeps its place.
            _versionsListPosition[version.id] = updated.size - 1
        } else {
            updated[index] = version
        }

        _versions.value = updated
    }

    private fun deleteVersionFromMap(versionId: Long) {
        if(_versionsById[versionId] != null)
            _versionsById.remove(versionId)
    }

    private fun deleteVersionFromList(versionId: Long) {
        val updated = _versions.value.map { it.copy() }.toMutableList()
        val index = _versionsListPosition[versionId]

        index?.let {
            // Removing an entry shifts every later entry down by one, so all positions are
            // rebuilt. With [5, 7], deleting id 5 leaves [7] and the positions {7: 0}.
            updated.removeAt(it)
            _versionsListPosition.remove(versionId)

            // Atualiza o mapa com os novos índices
            updated.forEachIndexed { i, item ->
                _versionsListPosition[item.id] = i
            }
        }

        // This runs even for an unknown id, which republishes an unchanged copy of the list.
        _versions.value = updated
    }
}
