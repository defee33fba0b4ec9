package cc.pelrimex.tool.model.bean

import z.StringDecoder

class ConfigBean {

    class MapData {

        data class WechatLoginMiniProgram(
            val userName: Data<String>,
            val path: Data<String>,
            val miniprogramType: Data<Int>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userName +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + path +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + miniprogramType + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WechatLoginMiniProgram) return false
                val oData = other as WechatLoginMiniProgram
                if (userName != oData.userName) return false
                if (path != oData.path) return false
                if (miniprogramType != oData.miniprogramType) return false
                return true
            }

            override fun hashCode(): Int {
                return ((31 * userName.hashCode()
                        + path.hashCode()) * 31
                        + miniprogramType.hashCode()
                        )
            }

        }

        data class HomeDialogPriority(
            val dialogPriority: Data<List<String>>
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dialogPriority + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HomeDialogPriority) return false
                val oData = other as HomeDialogPriority
                if (dialogPriority != oData.dialogPriority) return false
                return true
            }

            override fun hashCode(): Int {
                return dialogPriority.hashCode()
            }

        }

        data class ReportTxlogUser(
            val oaid: Data<String>,
            val userId: Data<String>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + oaid +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReportTxlogUser) return false
                val oData = other as ReportTxlogUser
                if (oaid != oData.oaid) return false
                if (userId != oData.userId) return false
                return true
            }

            override fun hashCode(): Int {
                return oaid.hashCode() * 31 +
                        userId.hashCode()
            }

        }

        data class VipLevelModuleShow(
            val isShow: Data<Boolean>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isShow + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VipLevelModuleShow) return false
                val oData = other as VipLevelModuleShow
                if (isShow != oData.isShow) return false
                return true
            }

            override fun hashCode(): Int {
                return isShow.hashCode()
            }

        }

        data class AppUseOtherPayConfig(
            val wechatMiniProgram: Data<String>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechatMiniProgram + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AppUseOtherPayConfig) return false
                val oData = other as AppUseOtherPayConfig
                if (wechatMiniProgram != oData.wechatMiniProgram) return false
                return true
            }

            override fun hashCode(): Int {
                return wechatMiniProgram.hashCode()
            }

        }

        data class VideoDetailsRetentionDialog(
            val isShow: Data<Boolean>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isShow + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VideoDetailsRetentionDialog) return false
                val oData = other as VideoDetailsRetentionDialog
                if (isShow != oData.isShow) return false
                return true
            }

            override fun hashCode(): Int {
                return isShow.hashCode()
            }

        }

        data class GroupUserComputeConfig(
            val invalidTime: Data<Int>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + invalidTime + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GroupUserComputeConfig) return false
                val oData = other as GroupUserComputeConfig
                if (invalidTime != oData.invalidTime) return false
                return true
            }

            override fun hashCode(): Int {
                return invalidTime.hashCode()
            }

        }

        data class ReturnFreshHomepage(
            val isOpen: Data<Boolean>,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isOpen + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReturnFreshHomepage) return false
                val oData = other as ReturnFreshHomepage
                if (isOpen != oData.isOpen) return false
                return true
            }

            override fun hashCode(): Int {
                return isOpen.hashCode()
            }

        }

    }

}
