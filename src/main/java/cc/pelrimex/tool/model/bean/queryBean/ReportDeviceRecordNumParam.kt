package cc.pelrimex.tool.model.bean.queryBean

/**
 * 上传设备录音数量请求参数
 */
data class ReportDeviceRecordNumParam(
    /**设备唯一标识*/
    val deviceOnlyKey: String
)
