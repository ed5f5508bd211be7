// Stand-in for Cloud Firestore (firebase-firestore), which the registry does not serve: only the
// members this app calls. Documents live in memory in the default FirebaseApp; every operation
// answers at once from them and returns a completed play-services Task, whose listeners then run on
// the main looper.
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp

class FirebaseFirestore private constructor(internal val app: FirebaseApp) {

    fun collection(collectionPath: String): CollectionReference {
        require(collectionPath.isNotEmpty() && !collectionPath.contains('/')) {
            "Invalid collection path: '$collectionPath'"
        }
        return CollectionReference(this, collectionPath)
    }

    /** Runs [block] on the app's documents under one lock, so reads see whole writes. */
    internal fun <T> withDocuments(
        block: (MutableMap<String, LinkedHashMap<String, Map<String, Any?>>>) -> T
    ): T = synchronized(app.firestoreDocuments) { block(app.firestoreDocuments) }

    companion object {
        /** The Firestore of the current default app (see FirebaseApp.initializeApp). */
        @JvmStatic
        fun getInstance(): FirebaseFirestore = FirebaseFirestore(FirebaseApp.getInstance())
    }
}
