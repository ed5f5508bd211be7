// Stand-in for the Firebase SDK (firebase-common), which the registry does not serve: only the
// FirebaseApp members this app calls. The default app holds the documents of its Firestore
// stand-in (com.google.firebase.firestore), kept in memory for the life of the app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    /**
     * This app's Firestore documents: collection name -> document id -> fields. The firestore
     * package reads and writes it under its own lock.
     */
    internal val firestoreDocuments = LinkedHashMap<String, LinkedHashMap<String, Map<String, Any?>>>()

    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        /**
         * Creates the default app and makes it current. Every call starts a new app with an empty
         * store, as a fresh emulator would: the Application calls this in each onCreate, so each
         * run (and each test) begins with no documents.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            val app = FirebaseApp(context.applicationContext ?: context)
            defaultApp = app
            return app
        }

        /** The default app; initializeApp must have run first. */
        @JvmStatic
        fun getInstance(): FirebaseApp =
            defaultApp ?: throw IllegalStateException(
                "Default FirebaseApp is not initialized in this process. " +
                    "Call FirebaseApp.initializeApp(Context) first."
            )
    }
}
