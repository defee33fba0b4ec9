/*
 * Maps the JSON "list" field to an optional typed value, null when absent.
 */
package cc.pelrimex.tool.model.remote

import com.google.gson.annotations.SerializedName

data class ListData<T>(
        @SerializedName("list")
        val listData: T? = null
)
