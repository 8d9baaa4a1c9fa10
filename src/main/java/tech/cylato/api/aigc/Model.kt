/*
 * Chat models, which Gson writes and reads as "gpt35" and "gpt4".
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class Model {
    @SerializedName("gpt35") GPT35,
    @SerializedName("gpt4") GPT4;
}
