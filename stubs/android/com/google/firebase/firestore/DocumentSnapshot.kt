// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served by the
// registry): one document's id and fields as they were read.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(
    val id: String,
    private val fields: Map<String, Any?>?
) {
    /** The document's fields, or null when it does not exist. Numbers read back as Long/Double. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>?
        get() = fields?.let { FirestoreValues.copy(it) as Map<String, Any> }
}
