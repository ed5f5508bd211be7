// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore, not served by the
// registry): names a document or adds one under a generated id.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class CollectionReference internal constructor(firestore: FirebaseFirestore, collectionName: String) :
    Query(firestore, collectionName, emptyList()) {

    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty() && !documentPath.contains('/')) {
            "Invalid document path: '$documentPath'"
        }
        return DocumentReference(firestore, collectionName, documentPath)
    }

    /** Stores [data] as a new document under a generated 20-character id. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val document = DocumentReference(firestore, collectionName, newId())
        document.write(data)
        return Tasks.forResult(document)
    }

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()

        fun newId(): String =
            buildString { repeat(20) { append(ID_CHARS[random.nextInt(ID_CHARS.length)]) } }
    }
}
