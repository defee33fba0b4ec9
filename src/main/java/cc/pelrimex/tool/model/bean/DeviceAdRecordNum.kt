/*
 * Wraps one required integer count, with no default value.
 */
package cc.pelrimex.tool.model.bean

data class DeviceAdRecordNum (
    val num:Int
)
