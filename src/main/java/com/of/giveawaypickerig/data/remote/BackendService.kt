/*
 * Declares the backend endpoints that Retrofit turns into Calls, which RetrofitHelper enqueues.
 * GET methods send their arguments as query parameters. POST methods send a request entity that
 * the Gson converter writes as the JSON body.
 */
package com.of.giveawaypickerig.data.remote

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
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's endpoints, relative to [RetrofitHelper.BASE_URL]. */
interface BackendService {
    @GET("status")
    fun checkMessage(@Query("app") app: String?, @Query("version") version: String?): Call<CheckMessageResponse>

    @POST("home")
    fun getHome(@Body request: GetHomeRequest): Call<GetHomeResponse>

    /**
     * A null cursor is likewise left out of the query string.
     */
    @GET("comments")
    fun getComments(
        @Query("shortcode") shortCode: String?,
        @Query("token") token: String?,
        @Query("cursor") cursor: String?
    ): Call<FetchCommentsResponse>

    @GET("feed")
    fun getUserFeed(
        @Query("token") token: String?,
        @Query("userId") userId: String?,
        @Query("cursor") cursor: String?
    ): Call<GetUserFeedResponse>

    @GET("coin")
    fun getCoin(@Query("app") app: String?, @Query("deviceId") deviceId: String?): Call<GetCoinResponse>

    /**
     * The returned id is the user record id that the update, giveaway and purchase reports carry.
     */
    @POST("insert")
    fun insertData(@Body request: InsertIdRequest): Call<InsertIdResponse>

    /**
     * The raw ResponseBody holds the connection until it is closed; RetrofitHelper closes it and
     * ignores the content.
     */
    @POST("update")
    fun update(@Body request: UpdateRequest): Call<ResponseBody>

    @POST("iap-update")
    fun iapUpdate(@Body request: InAppPurchaseUpdateRequest): Call<ResponseBody>

    @POST("giveaway-update")
    fun giveAwayUpdate(@Body request: GiveAwayUpdateRequest): Call<ResponseBody>
}
