package cc.pelrimex.tool.model.bean

class ConfigBean {
    data class BatByIds(
        val userId: String,
        val notifyDetailList: List<Any>,
        val batteryLevel: Int,
        val lastPromptTime: String,
        val mobileBrand: String
    )

    data class HackNotificationConfig(
        val isOpen: String,
        val openTime: Int,
        val hackNum: Int
    )

    data class InsuranceConfig11(
        val isOpen: String,
        val money: String?
    )

    data class RomInstallConfig(
        val romPackageId: Int,
        val romUrl: String,
        val romPackageName: String
    )

    class MapData {
        data class SwitchClockTask(val isOpen: Data)
        data class AppHome14ExposureConfig(val exposeTimeMs: Data)
        data class HomeGroupUserConfig(
            val deviceIdAGroup: Data,
            val deviceIdBGroup: Data
        )

        data class AppRedPacketDialogHomeConfig(
            val isShow: Data,
            val imgUrl: Data
        )

        data class Data(
            val description: String?,
            val dictCode: String?,
            val dictName: String?,
            val itemText: String?,
            val itemValue: String?,
            val sortOrder: Int?
        )
    }
}
