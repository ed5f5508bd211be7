// Stand-in for Cloud Firestore's Query (firebase-firestore, not served by the registry): equality
// filters over one collection, answered from the documents in memory.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionName: String,
    private val filters: List<Pair<String, Any?>>
) {

    /** Keeps the documents whose [field] (a dotted path reaches into maps) equals [value]. */
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionName, filters + (field to FirestoreValues.normalize(value)))

    /** The matching documents as they are now, ordered by document id as Firestore orders them. */
    fun get(): Task<QuerySnapshot> {
        val matches = firestore.withDocuments { documents ->
            documents[collectionName].orEmpty().entries
                .filter { (_, fields) -> filters.all { (field, value) -> matchesEqual(fields, field, value) } }
                .sortedBy { it.key }
                .map { (id, fields) -> DocumentSnapshot(id, FirestoreValues.copy(fields)) }
        }
        return Tasks.forResult(QuerySnapshot(matches))
    }

    private fun matchesEqual(fields: Map<String, Any?>, field: String, value: Any?): Boolean {
        var current: Any? = fields
        for (part in field.split('.')) {
            val map = current as? Map<*, *> ?: return false
            if (!map.containsKey(part)) return false
            current = map[part]
        }
        return current == value
    }
}
