package com.of.giveawaypickerig.data.remote

/**
 * Answer of one backend call, delivered on the main thread by [RetrofitHelper]: [onResponse] with
 * the parsed body of a successful call, [onError] for a failed call, a non-2xx status, or a
 * missing or unreadable body.
 */
abstract class RetrofitResponseHandler<T> {
    abstract fun onResponse(response: T)
    abstract fun onError()
}
