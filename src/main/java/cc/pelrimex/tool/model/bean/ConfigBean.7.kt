package cc.pelrimex.tool.model.bean

class ConfigBean {

    class MapData {

        data class AppImgSearchConfig(
            val isShow: Data,
            val apiPrefix: Data
        )

        data class AppSendVipConfig(
            val activity_url: Data,
            val isTaskCenterJump: Data,
            val banner_entrance_isShow: Data,
            val banner_entrance_img_url: Data,
            val pay_mask_img_url: Data,
            val pay_back_img_url: Data
        )

        data class AppVipRightpageConfig(
            val personal_center_vipright_bg: Data
        )

        data class HomeFirstPageAutoFresh(
            val autoFresh: Data
        )

        data class VideoPaySwitchToWeb(
            val isOpenWeb: Data
        )
    }
}
