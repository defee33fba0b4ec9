/*
 * Keeps the logged-in user's state in one named preference store. Each getter rebuilds its key
 * with StringDecoder.decode and reads the store again on every call, and each setter writes
 * straight through, so this object holds no copy of the values. saveUserInfo and getUserInfo move
 * a UserInfoBean field by field into and out of that store. logout clears the store and also
 * resets AppConfig, the session entry in the default store, UserStateCache flags and BookStore.
 * Callers share one object through getInstance, which creates it on first use.
 */
package app.support

import support.AppConfig
import app.books.BookStore
import util.StringDecoder
import util.PreferenceStore
import cc.pelrimex.tool.model.bean.UserInfoBean

/**
 * 用户会话访问门面：对外暴露登录态与用户数据的读写入口，内部以偏好存储持久化。
 */
class UserSession {

    /**
     * Decoded once when the object is built; every member below opens the same store through
     * PreferenceStore.getStore with this name.
     */
    @JvmField
    val storeName = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /** 退出登录：清空偏好、任务状态与书架数据 */
    fun logout() {
        // Login state sits in several holders: this store, AppConfig in memory, the default store
        // and BookStore. Each line clears one of them, so dropping a line leaves that piece of
        // state behind after logout.
        PreferenceStore.getStore(storeName).clearAll()
        AppConfig.token = ""
        // This entry is in the default store, not the one named by storeName, so the clearAll
        // above does not reach it.
        PreferenceStore.getDefault().putString(AppConfig.sessionKey, "")
        AppConfig.taskInfo = null
        // Each flag is cleared through its own newly built UserStateCache object.
        UserStateCache().clearActiveFlag()
        UserStateCache().clearBannerFlag()
        BookStore.clear()
    }

    /**
     * True only when the first stored int is positive and the second is zero or below. Missing
     * keys read as 0, so with nothing stored the result is false. For example, 5 and 0 give true,
     * and 5 and 3 give false.
     */
    val isVipExpired: Boolean
        get() = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) > 0 &&
                PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) <= 0

    /**
     * A missing key reads as 0, so this is false until a positive value has been stored.
     */
    val isVipActive: Boolean
        get() = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) > 0

    /**
     * True if either of the two stored ints is positive; false when both keys are missing or hold
     * 0 or less.
     */
    val isAnyVipActive: Boolean
        get() = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) > 0 ||
                PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0) > 0

    fun getToken(): String? {
        // The result of getString is passed through unchanged, so callers must handle null.
        return PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun getPoints(): Int {
        // Returns 0 when nothing has been stored; setPoints writes this value.
        return PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
    }

    fun getCoins(): Int {
        return PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
    }

    /**
     * Builds a new bean on every call, so changes to it are not saved until saveUserInfo runs. id
     * is read with a default of 0, while registerStatus, score and the two remaining-day fields
     * use getInt without a default, so their value for a missing key is left to PreferenceStore.
     */
    fun getUserInfo(): UserInfoBean {
        val userInfoBean = UserInfoBean()
        userInfoBean.id = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        userInfoBean.avatar = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.idcode = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.nickname = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.openId = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.phone = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.registerStatus = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.score = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.unionId = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.vipEndDay = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.vipEndTime = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.vipRemainingDay = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.svipEndDay = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.svipEndTime = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.svipRemainingDay = PreferenceStore.getStore(storeName).getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        userInfoBean.userNum = PreferenceStore.getStore(storeName).getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return userInfoBean
    }

    fun setToken(str: String) {
        // Overwrites any earlier value; nothing is checked or trimmed.
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), str)
    }

    fun setUserKey(str: String) {
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), str)
    }

    fun savePhone(phone: String) {
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), phone)
    }

    /**
     * Mirror of getUserInfo. Null Int fields are written as 0, so after a save and reload they
     * come back as 0, not null. String fields are passed to putString as they are.
     */
    fun saveUserInfo(userInfoBean: UserInfoBean) {
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.avatar)
        PreferenceStore.getStore(storeName).putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.id ?: 0)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.idcode)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.nickname)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.openId)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.phone)
        PreferenceStore.getStore(storeName).putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.registerStatus ?: 0)
        PreferenceStore.getStore(storeName).putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.score ?: 0)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.unionId)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.vipEndDay)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.vipEndTime)
        PreferenceStore.getStore(storeName).putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.vipRemainingDay ?: 0)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.svipEndDay)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.svipEndTime)
        PreferenceStore.getStore(storeName).putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.svipRemainingDay ?: 0)
        PreferenceStore.getStore(storeName).putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userInfoBean.userNum)
    }

    fun setPoints(num: Int) {
        // Replaces the stored count outright; it does not add to it.
        PreferenceStore.getStore(storeName).putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), num)
    }


    companion object {
        private var instance: UserSession? = null
        /**
         * Creates the object the first time it is called and returns that same object on every
         * later call.
         */
        fun getInstance(): UserSession? {
            if (instance == null) {
                instance = UserSession()
            }
            return instance
        }

    }
}
