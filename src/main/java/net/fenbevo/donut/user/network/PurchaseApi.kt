/*
 * Retrofit suspend endpoints for coupons, order creation and status, product prices, redeem codes
 * and Google Play purchase verification. createOrder, redeemCode and verifyGoogle send an
 * AuthToken header, and the other calls go without one. Retrofit raises an HttpException from
 * these suspend calls on non-2xx replies.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
interface PurchaseApi {
    /**
     * The type argument travels as the version query, separate from app_version.
     */
    @GET("_res/coupon/{coupon}")
    suspend fun checkCoupon(
        @Path("coupon") coupon: String,
        @Query("version") type: String,
        @Query("app_version") appVersion: String,
        @Query("build_id") versionCode: Int,
    ): NetworkCoupon

    @GET("_api/order/{hash}")
    suspend fun checkOrder(
        @Path("hash") hash: String,
        @Query("app_version") appVersion: String,
        @Query("build_id") versionCode: Int,
    ): NetworkOrderStatus

    @POST("_api/order")
    suspend fun createOrder(
        @Header("AuthToken") token: String,
        @Body orderBody: OrderBody,
        @Query("app_version") appVersion: String,
        @Query("build_id") versionCode: Int,
    ): NetworkOrder

    @GET("_res/get-android-app-price")
    suspend fun fetchProducts(
        @Query("app_version") appVersion: String,
        @Query("build_id") versionCode: Int,
    ): NetworkProducts

    /**
     * Shares its path with redeemCode: this GET looks up a code without a token, while the POST
     * redeems it under the AuthToken.
     */
    @GET("_res/redeem-sub")
    suspend fun queryRedeemCode(
        @Query("code") code: String,
    ): RedeemCodeStatus

    @POST("_res/redeem-sub")
    suspend fun redeemCode(
        @Header("AuthToken") token: String,
        @Query("code") code: String,
    ): RedeemCodeResult

    @POST("_api/googleplay/verify")
    suspend fun verifyGoogle(
        @Header("AuthToken") token: String,
        @Body googlePayBody: VerifyGooglePayBody,
        @Query("app_version") appVersion: String,
        @Query("build_id") versionCode: Int,
    ): NetworkOrderStatus
}
