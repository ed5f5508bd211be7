// Stand-in for Cloud Firestore's QuerySnapshot (firebase-firestore, not served by the registry):
// the documents a query matched when it ran.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
