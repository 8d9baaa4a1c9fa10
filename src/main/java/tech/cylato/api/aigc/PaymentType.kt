/*
 * The only payment type, sent to the server as "google-play-store".
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PaymentType {
    @SerializedName("google-play-store") GooglePlayStore
}
