// Part of the Cloud Firestore stand-in (firebase-firestore, not served by the registry): turns
// written values into the forms Firestore stores and reads back.
package com.google.firebase.firestore

internal object FirestoreValues {

    /**
     * Firestore keeps integers as 64-bit and floating numbers as doubles, so an Int written comes
     * back as a Long; maps and lists are copied so later changes by the caller do not leak in.
     */
    fun normalize(value: Any?): Any? = when (value) {
        is Int -> value.toLong()
        is Short -> value.toLong()
        is Byte -> value.toLong()
        is Float -> value.toDouble()
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { copy ->
            value.forEach { (key, item) -> copy[key.toString()] = normalize(item) }
        }
        is Collection<*> -> value.map { normalize(it) }
        is Array<*> -> value.map { normalize(it) }
        else -> value
    }

    fun copy(fields: Map<String, Any?>): Map<String, Any?> {
        val copy = LinkedHashMap<String, Any?>()
        fields.forEach { (key, value) -> copy[key] = normalize(value) }
        return copy
    }
}
