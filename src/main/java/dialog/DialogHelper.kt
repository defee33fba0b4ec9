package dialog

import androidx.fragment.app.FragmentActivity

/**
 * Shows and closes the home page's image notice ([NoticeDialog]) for the sign-in award and the
 * returning-user flow.
 */
object DialogHelper {

    enum class DialogType { SIGN_IN_AWARD, RETURN }

    interface Callback {
        /** The picture was tapped. */
        fun onConfirm()

        /** The close icon was tapped. */
        fun close()
    }

    @JvmStatic
    fun showDialog(activity: FragmentActivity?, type: DialogType, img: String?, wechatImg: String?, callback: Callback?): NoticeDialog? {
        val noticeType = if (type == DialogType.SIGN_IN_AWARD) NoticeDialog.Type.SIGN_IN_AWARD else NoticeDialog.Type.RETURN
        return NoticeDialog.show(activity, noticeType, img, wechatImg, object : NoticeDialog.Listener {
            override fun onDismiss() {}

            override fun close() {
                callback?.close()
            }

            override fun onConfirm() {
                callback?.onConfirm()
            }
        })
    }

    @JvmStatic
    fun closeDialog(activity: FragmentActivity?) {
        NoticeDialog.close(activity)
    }
}
