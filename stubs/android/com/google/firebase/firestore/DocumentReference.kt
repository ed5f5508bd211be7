// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore, not served by the
// registry): writes one document of a collection.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionName: String,
    val id: String
) {
    val path: String get() = "$collectionName/$id"

    /** Replaces the whole document with [data] (numbers kept as Long/Double, as Firestore does). */
    fun set(data: Map<String, Any?>): Task<Void> {
        write(data)
        return Tasks.forResult<Void>(null)
    }

    internal fun write(data: Map<String, Any?>) {
        val fields = FirestoreValues.copy(data)
        firestore.withDocuments { documents ->
            documents.getOrPut(collectionName) { LinkedHashMap() }[id] = fields
        }
    }

    override fun toString(): String = "DocumentReference($path)"
}
