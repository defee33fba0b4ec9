// The data set that the backend stand-in (Backend) ships, built in code: the home bar, its pages
// and their cards, short-video series with episodes, a film, an interactive video with branches,
// novels with chapters, texts and voice URLs, labels (interest tags), tasks, VIP products, messages,
// the app's config (with the TV course), share settings and an update record. Maps and lists here
// serialize (Gson) to the app's beans in cc.pelrimex.tool.model.bean, field names as there. Media URLs
// point at this server's /media/ path.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    /** contentType values as the app's JumpHandler.openByType reads them. */
    static final int SERIES = 1, NOVEL = 2, LISTEN = 3, FILM = 5, INTERACTIVE = 4;
    /** jumpType values as JumpHandler.jump reads them: a web page, the film list. */
    static final int WEB_PAGE = 2, FILM_LIST = 7;

    /** A short-video series or a film: episodes get ids seriesId * 100 + serialNumber. */
    static final class Series {
        final int id, contentType, episodes, free;
        final String name, uyghurName, desc;

        Series(int id, int contentType, String name, String uyghurName, String desc, int episodes, int free) {
            this.id = id;
            this.contentType = contentType;
            this.name = name;
            this.uyghurName = uyghurName;
            this.desc = desc;
            this.episodes = episodes;
            this.free = free;
        }
    }

    /** A novel: chapters get ids novelId * 100 + chapterNum. */
    static final class Novel {
        final int id, chapters, free;
        final String name, uyghurName, author, summary;

        Novel(int id, String name, String uyghurName, String author, String summary, int chapters, int free) {
            this.id = id;
            this.name = name;
            this.uyghurName = uyghurName;
            this.author = author;
            this.summary = summary;
            this.chapters = chapters;
            this.free = free;
        }
    }

    /** A VIP product: days of VIP (or SVIP) it gives for its price. */
    static final class Product {
        final String key, name, uyghurName;
        final float price;
        final int days, type;

        Product(String key, String name, String uyghurName, float price, int days, int type) {
            this.key = key;
            this.name = name;
            this.uyghurName = uyghurName;
            this.price = price;
            this.days = days;
            this.type = type;
        }
    }

    /** A task of the task centre: its key and the points it gives once a day. */
    static final class Task {
        final String key, name, uyghurName;
        final int score;

        Task(String key, String name, String uyghurName, int score) {
            this.key = key;
            this.name = name;
            this.uyghurName = uyghurName;
            this.score = score;
        }
    }

    /** A label (interest tag) and the series and novels it names. */
    static final class Label {
        final int id;
        final String name, uyghurName;
        final List<Integer> contentIds;

        Label(int id, String name, String uyghurName, List<Integer> contentIds) {
            this.id = id;
            this.name = name;
            this.uyghurName = uyghurName;
            this.contentIds = contentIds;
        }
    }

    static final String SIGN_IN_TASK = "signIn";
    /** The task that a watch completes (userTask/checkTaskAfterWatchingVideoRecord). */
    static final String WATCH_TASK = "watchVideo";
    /** The invite task: TaskInfoBean reads it as userRewardsTask. */
    static final String INVITE_TASK = "userRewards";
    /** The earn-cash task of reward videos: TaskInfoBean reads it as continuousWatchVideoTask. */
    static final String CASH_TASK = "continuousWatchVideo";
    /** Yuan of the red packet an inviter gets for each new user who came through the invite. */
    static final int INVITE_MONEY = 2;
    /** activityType of the invite records (the money invite, as the app asks for its records). */
    static final int INVITE_ACTIVITY = 2;
    /** The device groups of home_group_user_config, by the last digit of the device key. */
    static final String GROUP_A = "0,2,4,6,8", GROUP_B = "1,3,5,7,9";
    /** Points for the 1st..7th day of a sign-in streak. */
    static final int[] SIGN_IN_SCORES = {10, 20, 30, 40, 50, 60, 100};

    final String base;

    final List<Series> series = List.of(
            new Series(101, SERIES, "归来的王妃", "قايتىپ كەلگەن خانىش", "一场宫廷复仇的短剧", 8, 3),
            new Series(102, SERIES, "乡村医生", "يېزا دوختۇرى", "城市医生回到家乡的故事", 6, 2),
            new Series(103, SERIES, "天山少年", "تەڭرىتاغ ئۆسمۈرى", "少年追梦的成长短剧", 10, 3),
            new Series(201, FILM, "沙漠之星", "قۇملۇق يۇلتۇزى", "一部穿越沙漠的电影", 1, 0));

    /** The interactive video: one chapter, a first question and two branches. */
    static final int IV_ID = 301, IV_CHAPTER = 3011, IV_START = 1, IV_LEFT = 2, IV_RIGHT = 3, IV_FEATURE = 30110;
    /** Points the interactive chapter costs: it is free. */
    static final int IV_CHAPTER_SCORE = 0;
    /** The clock activity's daily tasks: minutes of videos to watch, ads to watch. */
    static final String CLOCK_WATCH = "watchVideo", CLOCK_AD = "watchAdVideo";
    static final int CLOCK_WATCH_MINUTES = 10, CLOCK_AD_VIEWS = 3;

    final List<Novel> novels = List.of(
            new Novel(401, "丝路商人", "يىپەك يولى سودىگىرى", "阿依古丽", "一个商队穿越丝绸之路的故事", 5, 2),
            new Novel(402, "葡萄园的夏天", "ئۈزۈمزارلىقتىكى ياز", "买买提", "吐鲁番葡萄园里的一个夏天", 4, 2));

    final List<Product> products = List.of(
            new Product("vip_month", "VIP月卡", "VIP ئايلىق كارتا", 19.9f, 30, 1),
            new Product("vip_quarter", "VIP季卡", "VIP پەسىللىك كارتا", 49.9f, 90, 1),
            new Product("svip_month", "超级VIP月卡", "SVIP ئايلىق كارتا", 29.9f, 30, 2));

    final List<Task> tasks = List.of(
            new Task(WATCH_TASK, "看短剧3分钟", "3 مىنۇت قىسقا فىلىم كۆرۈش", 20),
            new Task("share", "分享给好友", "دوستلارغا ئورتاقلىشىش", 30),
            new Task("read", "阅读小说10分钟", "10 مىنۇت رومان ئوقۇش", 15),
            new Task(INVITE_TASK, "邀请好友", "دوستلارنى تەكلىپ قىلىش", 100),
            new Task(CASH_TASK, "连续看视频领现金", "ئۇدا سىن كۆرۈپ نەق پۇل ئېلىش", 50));

    final List<Label> labels = List.of(
            new Label(11, "宫廷", "ئوردا", List.of(101)),
            new Label(12, "家乡", "يۇرت", List.of(102, 402)),
            new Label(13, "青春", "ياشلىق", List.of(103)),
            new Label(14, "冒险", "تەۋەككۈل", List.of(201, 401)));

    Catalog(String base) {
        this.base = base;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    String media(String path) {
        return base + "media/" + path;
    }

    Series series(int id) {
        for (Series s : series) {
            if (s.id == id) return s;
        }
        return null;
    }

    Novel novel(int id) {
        for (Novel n : novels) {
            if (n.id == id) return n;
        }
        return null;
    }

    Product product(String key) {
        for (Product p : products) {
            if (p.key.equals(key)) return p;
        }
        return null;
    }

    Task task(String key) {
        for (Task t : tasks) {
            if (t.key.equals(key)) return t;
        }
        return null;
    }

    Label label(int id) {
        for (Label l : labels) {
            if (l.id == id) return l;
        }
        return null;
    }

    /** The label a search text names (its Chinese or Uyghur name), or null. */
    Label labelNamed(String text) {
        for (Label l : labels) {
            if (l.name.equals(text) || l.uyghurName.equals(text)) return l;
        }
        return null;
    }

    // ---- start: config, server time, update record

    private static Map<String, Object> item(String code, String text, String value) {
        return map("dictCode", code, "dictName", text, "itemText", text, "itemValue", value, "description", text, "sortOrder", 1);
    }

    /** ConfigBean: the operation settings, mapData keyed by section (only the sections this data set fills). */
    Map<String, Object> config() {
        return map("mapData", map(
                "app_base_config", map(
                        "wechat_appid", item("wechat_appid", "WeChat app id", "wx0000000000000000"),
                        "record_number", item("record_number", "ICP record", "ICP-00000000"),
                        "kuaishou_appid", item("kuaishou_appid", "Kuaishou app id", "ks000000000")),
                "home_group_user_config", map(
                        "deviceIdAGroup", item("deviceIdAGroup", "group A", GROUP_A),
                        "deviceIdBGroup", item("deviceIdBGroup", "group B", GROUP_B)),
                "video_max_bufferSize", map("maxBufferSize", item("maxBufferSize", "buffer MB", "50")),
                "skip_adv_time", map("skipTime", item("skipTime", "seconds", "5")),
                "app_search_way_config", map(
                        "searchWay", item("searchWay", "search way", "1"),
                        "chatPage", item("chatPage", "chat page", ""),
                        "audioAutoSend", item("audioAutoSend", "audio auto send", "0")),
                "app_red_packet_config", map("isShow", item("isShow", "red packet", "0")),
                "top_transparent_webview_config", topWebViewConfig(),
                "wechat_share", map(
                        "title", item("title", "share title", "好剧分享"),
                        "description", item("description", "share text", "来看看这部短剧"),
                        "webpageUrl", item("webpageUrl", "share page", base + "share")),
                "home_tv_data", map(
                        "downloadurl", item("downloadurl", "TV app", media("tv-app.apk")),
                        "course1", tvCourse("course1", "安装电视应用", "تېلېۋىزور ئەپىنى قاچىلاش", 1),
                        "course2", tvCourse("course2", "手机投屏", "يانفوندىن ئېكرانغا چىقىرىش", 2))));
    }

    /** A TV course of home_tv_data: its itemValue is a TvCourseBean in JSON, the list follows sortOrder. */
    private Map<String, Object> tvCourse(String key, String name, String uyghurName, int sort) {
        Map<String, Object> course = item(key, name, new Gson().toJson(map("key", key, "name", name, "uyghurName", uyghurName,
                "imgUrl", media("tv/" + key + ".jpg"), "videoUrl", media("tv/" + key + ".mp4"))));
        course.put("sortOrder", sort);
        return course;
    }

    /** TopTransparentWebviewConfig, also served alone by getOneConfig. */
    Map<String, Object> topWebViewConfig() {
        return map("triggerConfig", item("triggerConfig", "top web view", "0"));
    }

    Map<String, Object> update() {
        return map("versionNum", 2, "type", 0, "upgradePlatform", "android",
                "upgradeDesc", "修复了一些问题", "url", media("app-release.apk"));
    }

    // ---- home: bar, pages, cards

    Map<String, Object> homeBar() {
        List<Object> list = new ArrayList<>();
        // MainActivity.addBarTab tells a bar's kind by comparing its type with hidden strings, which
        // read as "" in this build, so "" is the one type it knows: a home page (its first branch).
        String[][] bars = {{"home", "首页", ""}, {"theater", "剧场", ""}};
        for (int i = 0; i < bars.length; i++) {
            list.add(map("id", i + 1, "homeKey", bars[i][0], "name", bars[i][1], "type", bars[i][2], "sort", i + 1,
                    "status", "1", "jumpUrl", "",
                    "whiteSelectedImg", media("bar/" + bars[i][0] + "-on.png"), "whiteNotSelectedImg", media("bar/" + bars[i][0] + ".png"),
                    "blackSelectedImg", media("bar/" + bars[i][0] + "-on-dark.png"), "blackNotSelectedImg", media("bar/" + bars[i][0] + "-dark.png")));
        }
        return map("list", list, "whiteBackground", "#FFFFFF", "blackBackground", "#000000");
    }

    /** HomeBean: the pages (tabs) of one home bar entry (the first one's without a key); null for an unknown key. */
    Map<String, Object> homePages(String homeKey) {
        List<Object> list = new ArrayList<>();
        if (homeKey == null || homeKey.isEmpty() || "home".equals(homeKey)) { // no key: the first entry's
            list.add(page(homeKey, "recommend", "推荐", "تەۋسىيە", SERIES, 1));
            list.add(page(homeKey, "novel", "小说", "رومان", NOVEL, 2));
            list.add(page(homeKey, "film", "电影", "كىنو", FILM, 3));
        } else if ("theater".equals(homeKey)) {
            list.add(page(homeKey, "series", "短剧", "قىسقا فىلىم", SERIES, 1));
        } else {
            return null;
        }
        return map("list", list, "adResourceType", 0, "adResourceId", 0, "afterInstallType", 0);
    }

    private static Map<String, Object> page(String homeKey, String pageKey, String name, String uyghurName, int contentType, int sort) {
        return map("homeKey", homeKey, "pageKey", pageKey, "name", name, "uyghurName", uyghurName,
                "contentType", contentType, "defaultStatus", sort == 1 ? 1 : 0, "sort", sort, "pageAttribute", 1, "pageH5Url", "");
    }

    /** The cards (HomeModelBean list) of one page; null for an unknown pageKey. */
    List<Object> homeCards(String pageKey) {
        List<Object> cards = new ArrayList<>();
        switch (pageKey == null ? "" : pageKey) {
            case "recommend":
                cards.add(card("model2", "recommend_banner", "热播推荐", "قىزىق تەۋسىيە",
                        List.of(seriesCard(series(101)), seriesCard(series(103)))));
                cards.add(card("model3", "recommend_hot", "大家都在看", "ھەممە كۆرۈۋاتىدۇ",
                        List.of(seriesCard(series(102)), seriesCard(series(201)), interactiveCard(), novelCard(novel(401)))));
                Map<String, Object> listen = novelCard(novel(402));
                listen.put("contentType", LISTEN);
                cards.add(card("model3", "recommend_more", "更多精彩", "تېخىمۇ كۆپ", List.of(listen,
                        map("contentId", 0, "contentType", FILM, "name", "全部电影", "uyghurName", "بارلىق كىنولار",
                                "imgVertical", media("poster/films.jpg"), "jumpType", FILM_LIST, "jumpUrl", "", "vipShow", 1),
                        map("contentId", 0, "contentType", SERIES, "name", "活动", "uyghurName", "پائالىيەت",
                                "imgVertical", media("poster/activity.jpg"), "jumpType", WEB_PAGE, "jumpUrl", media("page/activity.html"), "vipShow", 1))));
                break;
            case "series":
                List<Object> all = new ArrayList<>();
                for (Series s : series) {
                    if (s.contentType == SERIES) all.add(seriesCard(s));
                }
                cards.add(card("model3", "series_all", "全部短剧", "بارلىق قىسقا فىلىملار", all));
                break;
            case "novel":
                List<Object> books = new ArrayList<>();
                for (Novel n : novels) books.add(novelCard(n));
                cards.add(card("model4", "novel_all", "精选小说", "تاللانغان رومانلار", books));
                break;
            case "film":
                cards.add(card("model3", "film_all", "电影", "كىنو", List.of(seriesCard(series(201)))));
                break;
            default:
                return null;
        }
        return cards;
    }

    private static Map<String, Object> card(String typeKey, String instanceKey, String name, String uyghurName, List<Object> items) {
        return map("name", name, "uyghurName", uyghurName, "typeKey", typeKey, "instanceKey", instanceKey,
                "showLabel", 0, "commonResourceList", items, "templateImg", "", "mixType", 0);
    }

    Map<String, Object> seriesCard(Series s) {
        return map("contentId", s.id, "contentType", s.contentType, "name", s.name, "uyghurName", s.uyghurName,
                "imgVertical", media("poster/" + s.id + ".jpg"), "imgHorizontal", media("poster/" + s.id + "-h.jpg"),
                "subsets", s.episodes, "renewSubsets", s.episodes, "renewStatus", 1, "jumpType", 0, "jumpUrl", "", "vipShow", 1);
    }

    Map<String, Object> interactiveCard() {
        return map("contentId", IV_ID, "contentType", INTERACTIVE, "name", "迷宫抉择", "uyghurName", "قاينام تاللاش",
                "imgVertical", media("poster/" + IV_ID + ".jpg"), "subsets", 1, "renewSubsets", 1, "jumpType", 0, "vipShow", 1);
    }

    /** The card of a series or a novel by its id (the ids don't overlap). */
    Map<String, Object> contentCard(int id) {
        return series(id) != null ? seriesCard(series(id)) : novelCard(novel(id));
    }

    Map<String, Object> novelCard(Novel n) {
        return map("contentId", n.id, "contentType", NOVEL, "name", n.name, "uyghurName", n.uyghurName, "author", n.author,
                "imgVertical", media("cover/" + n.id + ".jpg"), "subsets", n.chapters, "renewSubsets", n.chapters,
                "textStatus", 1, "voiceStatus", "1", "renewStatus", 1, "jumpType", 0, "vipShow", 1);
    }

    // ---- sharing

    private Map<String, Object> share(String name, String title, String desc, String url) {
        return map("originalId", "gh_000000000000", "defaultUrl", url, "name", name, "shareCover", media("share/" + name + ".jpg"),
                "shareDesc", desc, "sharePath", "pages/index/index", "shareTitle", title, "returnEnv", 0, "sort", 1);
    }

    /** ShareConfigBean: what each share sends; the invite leads to the inviter's landing page. */
    Map<String, Object> shareConfig(String inviteUrl) {
        return map("appDefaultConfig", share("app", "好剧分享", "来看看这部短剧", base + "share"),
                "taskConfig", share("task", "一起来看剧", "看剧领积分", base + "share"),
                "unlockConfig", share("unlock", "帮我解锁", "分享即可解锁下一集", base + "share"),
                "downloadTvConfig", share("tv", "电视也能看", "下载电视应用", media("tv-app.apk")),
                "sendVipConfig", share("vip", "送你VIP", "领取好友赠送的VIP", base + "share"),
                "inviteActivityMoneyConfig", share("invite", "邀请好友领红包", "新用户注册，邀请人得红包", inviteUrl));
    }

    /** The mini programs that shares and withdrawals open (ShareMiniProgramConfigBean), by type. */
    List<Map<String, Object>> miniPrograms() {
        return List.of(
                map("type", 1, "sort", 1, "name", "看剧小程序", "originalId", "gh_000000000001", "sharePath", "pages/index/index",
                        "shareTitle", "好剧分享", "shareDesc", "来看看这部短剧", "shareCover", media("share/mini-1.jpg"),
                        "defaultUrl", base + "share", "returnEnv", 0),
                map("type", 2, "sort", 2, "name", "提现小程序", "originalId", "gh_000000000002", "sharePath", "pages/wallet/index",
                        "shareTitle", "零钱提现", "shareDesc", "积分换零钱", "shareCover", media("share/mini-2.jpg"),
                        "defaultUrl", base + "share", "returnEnv", 0));
    }

    // ---- retention

    /** RetentionInfoBean.ProductData of a VIP product offered to keep or win back a user. */
    Map<String, Object> retainProduct(Product p) {
        return map("productKey", p.key, "productName", p.name, "productUyghurName", p.uyghurName,
                "retainImg", media("retain/" + p.key + ".png"), "showPayPageStatus", 1, "validTime", 86400,
                "vipSellingPrice", p.price, "type", p.type, "payChannel", "alipay", "vipAttr", p.type);
    }

    /** A points package that money buys (InteractionVideoBuyInfo.MealInfo). */
    Map<String, Object> pointsMeal() {
        return map("id", 1, "price", "6.00", "score", 600, "giveScore", 60);
    }

    // ---- videos

    /** UnlockRuleBean for a series: the first episodes are free, the others unlock by ad or points. */
    Map<String, Object> unlockRule(int id, int free) {
        return map("id", id, "name", "default", "ruleKey", "default", "firstNum", free, "adFirstNum", free,
                "oneAdUnlockNum", 1, "resumeAdUnlockNum", 1, "score", 50, "type", 1, "status", "1");
    }

    String episodeUrl(Series s, int n) {
        return media("series/" + s.id + "/" + n + ".mp4");
    }

    // ---- interactive video

    /** InteractionVideoInfo of one question: its clip and the options that branch to the next ones. */
    Map<String, Object> question(int questionId) {
        List<Object> options = new ArrayList<>();
        String name;
        int next = 0;
        if (questionId == IV_START) {
            name = "岔路口";
            options.add(option(IV_LEFT, "走左边的路", "سول يولغا مېڭىش"));
            options.add(option(IV_RIGHT, "走右边的路", "ئوڭ يولغا مېڭىش"));
        } else if (questionId == IV_LEFT) {
            name = "找到宝藏";
        } else if (questionId == IV_RIGHT) {
            name = "回到起点";
            next = IV_START;
        } else {
            return null;
        }
        return map("gameInteractVideoId", IV_ID, "gameInteractChapterId", IV_CHAPTER, "gameInteractChapterNum", 1,
                "gameInteractChapterName", "第一章", "gameInteractChapterUyghurName", "1-باب",
                "gameInteractFeatureId", IV_FEATURE + questionId, "gameInteractQuestionId", questionId,
                "nextGameInteractQuestionId", next, "isAllowWatch", 1, "name", name, "uyghurName", name,
                "subsetName", name, "subsetUyghurName", name, "watchTime", 0,
                "path", media("interactive/" + IV_ID + "/" + questionId + ".mp4"), "optionList", options);
    }

    private Map<String, Object> option(int next, String name, String uyghurName) {
        return map("gameInteractQuestionId", next, "nextGameInteractQuestionId", next, "name", name, "uyghurName", uyghurName,
                "subsetName", name, "subsetUyghurName", uyghurName, "gameInteractVideoId", IV_ID,
                "gameInteractChapterId", IV_CHAPTER, "path", media("interactive/" + IV_ID + "/" + next + ".mp4"), "watchTime", 0);
    }

    // ---- novels

    Map<String, Object> novelInfo(Novel n) {
        return map("id", String.valueOf(n.id), "novelName", n.name, "uyghurNovelName", n.uyghurName, "author", n.author,
                "summary", n.summary, "coverImg", media("cover/" + n.id + ".jpg"), "totalChapterNum", String.valueOf(n.chapters),
                "renewStatus", "1", "createTime", "2024-01-01 00:00:00", "novelChapterId", n.id * 100 + 1, "chapterNum", 1,
                "textStatus", 1, "voiceStatus", 1, "billingRule", unlockRule(n.id, n.free), "adRule", unlockRule(n.id, n.free));
    }

    String chapterName(int num) {
        return "第" + num + "章";
    }

    String chapterText(Novel n, int num) {
        StringBuilder b = new StringBuilder();
        for (int p = 1; p <= 4; p++) {
            b.append("　　").append(n.name).append("，").append(chapterName(num)).append("，第").append(p)
                    .append("段。驼铃声在沙丘间回荡，商队在黄昏时分停下脚步，点起了篝火。\n");
        }
        return b.toString();
    }

    String voiceUrl(Novel n, int num, String voice) {
        return media("novel/" + n.id + "/" + num + "-" + voice + ".mp3");
    }

    // ---- VIP

    Map<String, Object> productInfo(Product p) {
        return map("productKey", p.key, "vipName", p.name, "uyghurName", p.uyghurName, "sellingPrice", p.price,
                "type", p.type, "payChannel", "alipay", "days", p.days);
    }

    Map<String, Object> vipLevels() {
        List<Object> welfare = new ArrayList<>();
        for (int level = 1; level <= 3; level++) {
            welfare.add(map("levelNum", level, "discount", 1.0f - level * 0.05f, "levelScoreLimit", level * 500,
                    "freeWatch", level >= 2 ? 1 : 0, "removeAd", level >= 3 ? 1 : 0,
                    "sendVipNumStart", level, "sendVipNumEnd", level * 2, "sendVipNumMax", level * 3));
        }
        return map("welfareList", welfare);
    }

    // ---- messages

    List<Object> messages() {
        return List.of(
                message(1, 1, "欢迎", "欢迎使用，签到可领取积分。"),
                message(2, 1, "新剧上线", "《天山少年》全集上线，快来追剧。"),
                message(3, 2, "VIP活动", "VIP月卡限时优惠中。"));
    }

    private static Map<String, Object> message(int id, int type, String title, String text) {
        return map("id", id, "type", type, "title", title, "noticeMsg", text, "readStatus", 0,
                "createTime", "2024-06-0" + id + " 10:00:00", "updateTime", "2024-06-0" + id + " 10:00:00", "userId", 0);
    }
}
