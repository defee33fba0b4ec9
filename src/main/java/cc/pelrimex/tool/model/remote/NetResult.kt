/*
 * Response envelope for Gson: status from "result" or "code", message from "msg" or "message", and
 * a typed "data" payload, each nullable and defaulting to null.
 */
package cc.pelrimex.tool.model.remote

import com.google.gson.annotations.SerializedName

data class NetResult<T>(

        @SerializedName(
                value = "result",
                alternate = ["code"]
        )
        val code: Int? = null,

        @SerializedName(
                value = "msg",
                alternate = ["message"]
        )
        val msg: String? = null,

        @SerializedName(
                value = "data"
        )
        val data: T? = null

)
