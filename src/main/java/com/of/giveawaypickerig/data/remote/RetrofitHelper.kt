package com.of.giveawaypickerig.data.remote

import android.os.Handler
import android.os.Looper
import com.of.giveawaypickerig.data.entity.comment.FetchCommentsResponse
import com.of.giveawaypickerig.data.entity.getCoin.GetCoinResponse
import com.of.giveawaypickerig.data.entity.getHome.GetHomeRequest
import com.of.giveawaypickerig.data.entity.getHome.GetHomeResponse
import com.of.giveawaypickerig.data.entity.getUserFeed.GetUserFeedResponse
import com.of.giveawaypickerig.data.entity.status.CheckMessageResponse
import com.of.giveawaypickerig.data.entity.update.GiveAwayUpdateRequest
import com.of.giveawaypickerig.data.entity.update.InAppPurchaseUpdateRequest
import com.of.giveawaypickerig.data.entity.update.InsertIdRequest
import com.of.giveawaypickerig.data.entity.update.InsertIdResponse
import com.of.giveawaypickerig.data.entity.update.UpdateRequest
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor

/**
 * The app's backend client. Calls are enqueued (run on OkHttp's threads) and answer on the main
 * thread; a failure, a non-2xx status or a missing/unreadable body goes to
 * [RetrofitResponseHandler.onError].
 */
class RetrofitHelper {

    private val service: BackendService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(client)
        // Set explicitly: off a real device (e.g. under Robolectric) Retrofit would otherwise
        // call back on OkHttp's threads.
        .callbackExecutor(mainThread)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BackendService::class.java)

    fun checkMessage(app: String?, version: String?, handler: RetrofitResponseHandler<CheckMessageResponse>) =
        service.checkMessage(app, version).enqueue(relay(handler))

    fun getHomeResponse(request: GetHomeRequest, handler: RetrofitResponseHandler<GetHomeResponse>) =
        service.getHome(request).enqueue(relay(handler))

    fun getComments(shortCode: String?, token: String?, cursor: String?, handler: RetrofitResponseHandler<FetchCommentsResponse>) =
        service.getComments(shortCode, token, cursor).enqueue(relay(handler))

    fun getUserFeed(token: String?, userId: String?, cursor: String?, handler: RetrofitResponseHandler<GetUserFeedResponse>) =
        service.getUserFeed(token, userId, cursor).enqueue(relay(handler))

    fun getCoin(app: String?, deviceId: String?, handler: RetrofitResponseHandler<GetCoinResponse>) =
        service.getCoin(app, deviceId).enqueue(relay(handler))

    fun insertData(request: InsertIdRequest, handler: RetrofitResponseHandler<InsertIdResponse>) =
        service.insertData(request).enqueue(relay(handler))

    fun update(request: UpdateRequest) = service.update(request).enqueue(ignore)

    fun iapUpdate(request: InAppPurchaseUpdateRequest) = service.iapUpdate(request).enqueue(ignore)

    fun giveAwayUpdate(request: GiveAwayUpdateRequest) = service.giveAwayUpdate(request).enqueue(ignore)

    private fun <T> relay(handler: RetrofitResponseHandler<T>) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) handler.onResponse(body) else handler.onError()
        }

        override fun onFailure(call: Call<T>, t: Throwable) = handler.onError()
    }

    companion object {
        /** System property that overrides [BASE_URL]. */
        const val BASE_URL_PROPERTY = "giveaway.backend.url"

        /** The stand-in backend on this machine (stubs/backend). */
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8765/"

        /** The backend's base URL, read when a RetrofitHelper is created. */
        val BASE_URL: String get() = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)

        private val client = OkHttpClient()

        // The main looper is looked up per post, so a test host that replaces it still gets it.
        private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

        private val ignore = object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        }
    }
}
