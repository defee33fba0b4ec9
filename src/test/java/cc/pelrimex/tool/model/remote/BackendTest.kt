/*
 * Tests RemoteRepository end to end against a local backend. Backend.start() returns the backend's
 * root address, and that address goes into the backend.url system property before the repository
 * singleton is fetched. Each test blocks on the Rx single of one call and checks the bean the
 * answer parses to. The ids, counts and prices asserted here come from the backend's fixed data.
 * Tests that need a user first run signIn, which chains sendCode and login, and each test uses a
 * phone number that no other test uses.
 */
package cc.pelrimex.tool.model.remote

import backend.Backend
import cc.pelrimex.tool.model.bean.LoginBean
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * The app's own RemoteRepository, built as the app builds it (RemoteHelper's Retrofit, interceptors
 * and Gson), reaches the backend stand-in through the "backend.url" setting and parses its answers:
 * one call of each group a job starts from.
 */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    /**
     * Root address of the backend; media addresses in answers are checked to start with it.
     */
    private lateinit var base: String
    private lateinit var repo: RemoteRepository

    /**
     * Runs before each test. The property is set before getInstance is called, because the
     * repository reaches the backend through it.
     */
    @Before
    fun pointTheAppAtTheServer() {
        base = Backend.start()
        System.setProperty("backend.url", base)
        repo = RemoteRepository.getInstance()
    }

    /**
     * Asks for a code and expects the success code 501000. It then reads the code the backend
     * recorded for that phone, and the test fails if none was recorded.
     */
    private fun sendCode(phone: String): String {
        assertEquals(501000, repo.getVerify(phone).blockingGet().code)
        val code = Backend.lastCodeFor(phone)
        assertNotNull(code)
        return code!!
    }

    /**
     * A refusal still comes back as a bean, with errorCode set and no user or token, so callers
     * check its fields.
     */
    private fun login(phone: String, code: String): LoginBean =
        repo.doLogin(LoginQuery(loginType = "phone", phoneParam = LoginQuery.PhoneParam(code, phone))).blockingGet()

    private fun signIn(phone: String): LoginBean = login(phone, sendCode(phone))

    // ---- start

    @Test
    fun startReadsConfigRegionCheckAndServerTime() {
        // The config values are the backend's fixed ones, read through the nested mapData beans.
        val config = repo.allConfig.blockingGet()
        assertEquals("wx0000000000000000", config.mapData.app_base_config!!.wechat_appid.itemValue)
        assertEquals("0,2,4,6,8", config.mapData.home_group_user_config!!.deviceIdAGroup.itemValue)

        // The request comes from this machine, so the backend reports the loopback address and a
        // blacklist status of 0.
        val ip = repo.checkIpInfo.blockingGet()
        assertEquals(0, ip.ipBlackStatus)
        assertEquals("127.0.0.1", ip.ip)

        assertTrue(repo.freshServerTime().blockingGet().timestamp > 0)
    }

    // ---- home bar and page

    @Test
    fun homeBarLeadsToPagesAndTheirCards() {
        // The bar has two entries. The first entry's key, "home", feeds getHomePageData, and that
        // call's first page key, "recommend", feeds getHomeModelData.
        val bar = repo.homeBarInfo.blockingGet()
        val homeKey = bar.list!!.first().homeKey
        assertEquals("home", homeKey)
        assertEquals(2, bar.list!!.size)

        val pages = repo.getHomePageData(homeKey, true).blockingGet().homePageBean!!
        assertEquals(listOf("recommend", "novel", "film"), pages.map { it.pageKey })

        val cards = repo.getHomeModelData(pages.first().pageKey).blockingGet()
        assertEquals("recommend_banner", cards.first().instanceKey)
        val first = cards.first().commonResourceList!!.first()
        assertEquals(101, first.contentId)
        assertEquals(1, first.contentType)
        // Image addresses are absolute and sit under the backend's media path.
        assertTrue(first.imgVertical!!.startsWith(base + "media/"))
    }

    /**
     * Page 0 of 20 for the recommend_hot card repeats exactly the card's own items, and page 1 is
     * empty. So loading more starts counting at index 0, with the items the card already shows.
     */
    @Test
    fun loadMoreCountsPagesAfterTheHomeCardsOwn() {
        val card = repo.getHomeModelData("recommend").blockingGet().first { it.instanceKey == "recommend_hot" }
        val page0 = repo.getSortTemplateInfo(0, 20, "recommend_hot").blockingGet().commonResourceList!!
        assertEquals(card.commonResourceList!!.map { it.contentId }, page0.map { it.contentId })
        assertTrue(repo.getSortTemplateInfo(1, 20, "recommend_hot").blockingGet().commonResourceList!!.isEmpty())
    }

    /**
     * Labels 12 and 14, bound by one user, come back in the bound list and as the selected ones in
     * the full list. A second user has none, so bindings are per user. Searching a label's name
     * returns that name as the hit, along with contents 102 and 402.
     */
    @Test
    fun pickedLabelsAreTheUsersAndALabelsNameFindsWhatItNames() {
        signIn("13800000107")
        repo.bindLike(listOf(12, 14)).blockingGet()
        assertEquals(listOf(12, 14), repo.bindLikeList.blockingGet().map { it.id })
        assertEquals(listOf(12, 14), repo.allLikeList.blockingGet().filter { it.isSelected }.map { it.id })
        signIn("13800000108")
        assertTrue(repo.bindLikeList.blockingGet().isEmpty())

        val found = repo.searchResource(SearchResourceQuery(1, 20, "家乡", "", null)).blockingGet()
        assertEquals("家乡", found.hitLabelName)
        assertEquals(listOf(102, 402), found.commonResourceList.map { it.contentId })
    }

    // ---- video detail and chapter list

    @Test
    fun videoDetailAndChapterListWithPlayUrls() {
        // Series 101 has 8 episodes, and its billing rule's firstNum is 3.
        val info = repo.getVideoInfo(101).blockingGet()
        assertEquals(101, info.id)
        assertEquals(8, info.subsets)
        assertEquals(3, info.billingRule!!.firstNum)

        // With firstNum 3, episodes 1 to 3 are open. Index 2 (episode 3) has unlockStatus 1, while
        // index 3 (episode 4) has 0 and an empty address.
        val episodes = repo.getVideoIndexInfo(101).blockingGet()
        assertEquals((1..8).toList(), episodes.map { it.serialNumber })
        assertEquals(base + "media/series/101/1.mp4", episodes[0].videoUrl)
        assertEquals(1, episodes[2].unlockStatus)
        assertEquals(0, episodes[3].unlockStatus)
        assertEquals("", episodes[3].videoUrl)

        // getPlayUrl takes an episode id, not a serial number. It gives episode 2 its address and
        // reports episode 4 as locked.
        assertEquals(base + "media/series/101/2.mp4", repo.getPlayUrl(episodes[1].id).blockingGet().videoUrl)
        assertEquals(0, repo.getPlayUrl(episodes[3].id).blockingGet().unlockStatus)
    }

    // ---- novel chapter

    @Test
    fun novelChapterHasTextAndVoicesUntilItIsLocked() {
        // Chapter id 40101 comes back as novel 401, chapter 1, with its text and its zhVoiceUrl
        // file under the media path.
        val free = repo.getBookContentInfo(40101).blockingGet()
        assertEquals(401, free.novelId)
        assertEquals(1, free.chapterNum)
        assertTrue(free.chapterDetail!!.contains("丝路商人"))
        assertEquals(base + "media/novel/401/1-zh.mp3", free.zhVoiceUrl)

        // Chapter 4 of the same novel (40104) is locked and has no text.
        val locked = repo.getBookContentInfo(40104).blockingGet()
        assertEquals(0, locked.unlockStatus)
        assertNull(locked.chapterDetail)
        assertEquals(3 * 50, repo.getVideoPrice(401, 40103, 2).blockingGet().allPrice) // chapters 3 to 5
    }

    // ---- login

    @Test
    fun loginWithTheSentCodeGivesTokenAndUser() {
        // A second login with the same code gets the same refusal code, 201600, that a wrong code
        // gets.
        val phone = "13800000101"
        val code = sendCode(phone)
        val bean = login(phone, code)
        assertFalse(bean.tokenInfo!!.token.isEmpty())
        assertEquals(phone, bean.userInfo!!.phone)

        // the code is used up
        assertEquals(201600, login(phone, code).errorCode)
    }

    @Test
    fun loginWithAWrongCodeIsRefusedWithTheCodeTheAppHandles() {
        val phone = "13800000102"
        val code = sendCode(phone)
        // Picks a code that surely differs from the sent one.
        val wrong = if (code == "000000") "111111" else "000000"
        val bean = login(phone, wrong)
        assertEquals(201600, bean.errorCode)
        assertNull(bean.userInfo)
        assertNull(bean.tokenInfo)
    }

    // ---- user info

    @Test
    fun userInfoIsTheSignedInUser() {
        // userInfo reads whoever signed in last, and a new account has no VIP days.
        val phone = "13800000103"
        val login = signIn(phone)
        val user = repo.userInfo.blockingGet()
        assertEquals(phone, user.phone)
        assertEquals(login.userInfo!!.id, user.id)
        assertEquals(0, user.vipRemainingDay)
    }

    // ---- invites

    @Test
    fun aNewUserFromAnInviteLinkIsTheInvitersRecordAndRedPacket() {
        // The invitee opens the inviter's link before signing up, and the inviter then signs in
        // again. So the record list, the unreceived red packet of 2 and, once it is received, the
        // wallet of 2 all belong to the inviter. Receiving the packet empties the unreceived list.
        val inviter = signIn("13800000105").userInfo!!
        val link = repo.shareConfig.blockingGet().inviteActivityMoneyConfig!!.defaultUrl!!
        URL(link).readText() // the invitee opens the landing page, then signs up
        val invitee = signIn("13800000106").userInfo!!

        signIn("13800000105")
        assertEquals(listOf(invitee.id), repo.getUserInviteRecordList(1, 20).blockingGet().list!!.map { it.userId })
        assertEquals(listOf(2), repo.unreceivedRedPacketList.blockingGet().list.map { it.money })
        assertEquals(true, repo.receiveRedPacket().blockingGet())
        assertEquals(2f, repo.userWalletInfo.blockingGet().money)
        assertTrue(repo.unreceivedRedPacketList.blockingGet().list.isEmpty())
        assertEquals(inviter.id, repo.userInfo.blockingGet().id)
    }

    // ---- sign-in days

    @Test
    fun signInGivesTheFirstDaysPointsOnce() {
        // Before today's sign-in the status is 0. The award gives 10 points and flips the status
        // to 1, and the score grows by exactly those 10.
        val first = signIn("13800000104").userInfo!!
        assertEquals(0, repo.todaySignInStatus.blockingGet().status)

        val award = repo.signInTaskAward.blockingGet()
        assertEquals(10, award.giveScore)
        assertNotNull(award.signInVideoInfo)
        assertEquals(1, repo.todaySignInStatus.blockingGet().status)
        assertEquals(first.score!! + 10, repo.userInfo.blockingGet().score)

        // The first week's seven days: only the first is complete, and it carries today's mark.
        val week = repo.taskList.blockingGet().signInTask!!.list!!.first().taskList!!
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0), week.map { it.completeState })
        assertNotEquals(0, week.first().todayMark)
    }
}
