// Per-user state of the backend stand-in (Backend): SMS codes per phone (made here, readable only
// through Backend.lastCodeFor), users per phone, the tokens issued at sign-in, and each user's
// points, wallet, sign-in days, finished tasks, unlocks, history, orders and records, picked labels,
// invites and red packets; accounts bound to a phone and merged. In memory: a new server starts empty.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Accounts {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        final int id;
        String phone;
        String nickname;
        int score;
        float money;
        LocalDate vipEnd, svipEnd;
        final Set<LocalDate> signInDays = new HashSet<>();
        /** Task keys finished, each with the day: "key@yyyy-MM-dd". */
        final Set<String> doneTasks = new HashSet<>();
        /** Unlocked items: "video:episodeId", "novel:chapterId". */
        final Set<String> unlocks = new HashSet<>();
        /** Last episode watched per series (serialNumber), in watch order. */
        final Map<Integer, Integer> watched = new LinkedHashMap<>();
        /** Last chapter read per novel (chapter id), in read order. */
        final Map<Integer, Integer> read = new LinkedHashMap<>();
        final List<Map<String, Object>> scoreRecords = new ArrayList<>();
        final List<Map<String, Object>> walletRecords = new ArrayList<>();
        final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        /** The WeChat openId withdrawals go to (null until the user authorised WeChat). */
        String openId;
        /** Episodes and chapters unlocked by watching an ad. */
        int adViews;
        /** The labels (interest tags) the user picked. */
        final List<Integer> labels = new ArrayList<>();
        /** The users who joined through this user's invite (UserInviteRecordBean items). */
        final List<Map<String, Object>> invites = new ArrayList<>();
        /** Red packets not received yet: money (yuan) and the day. */
        final List<Map<String, Object>> redPackets = new ArrayList<>();
        /** Clock task progress per "taskType@yyyy-MM-dd". */
        final Map<String, Integer> clock = new HashMap<>();

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }

        static int remaining(LocalDate end) {
            return end == null || end.isBefore(LocalDate.now()) ? 0 : (int) (end.toEpochDay() - LocalDate.now().toEpochDay());
        }

        /** Consecutive sign-in days ending today (or yesterday when today is not signed yet). */
        int streak() {
            LocalDate day = LocalDate.now();
            if (!signInDays.contains(day)) day = day.minusDays(1);
            int n = 0;
            while (signInDays.contains(day)) {
                n++;
                day = day.minusDays(1);
            }
            return n;
        }

        boolean doneToday(String taskKey) {
            return doneTasks.contains(taskKey + "@" + LocalDate.now());
        }

        void addScore(int delta, int recordType, String remark) {
            int before = score;
            score += delta;
            scoreRecords.add(0, Catalog.map("beforeScore", before, "afterScore", score, "score", Math.abs(delta),
                    "changeType", delta >= 0 ? 1 : 2, "recordType", recordType, "remark", remark, "uyghurRemark", remark,
                    "createTime", LocalDateTime.now().format(TIME), "userId", id));
        }

        void addMoney(float delta, int recordType, String name) {
            money += delta;
            walletRecords.add(0, Catalog.map("id", walletRecords.size() + 1, "money", Math.abs(delta),
                    "changeType", delta >= 0 ? 1 : 2, "recordType", recordType, "recordName", name, "reviewStatus", 1,
                    "createTime", LocalDateTime.now().format(TIME), "updateTime", LocalDateTime.now().format(TIME), "userId", id));
        }
    }

    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private int lastUserId = 10000;
    /** The token of the latest sign-in, until sign-out. */
    private String session;
    /** The user whose invite landing page was opened last, until a new user signs in (0: none). */
    private int inviter;
    /** Merges offered by mergeAccountPre: key -> {the account to merge, the account of the phone}. */
    private final Map<String, User[]> merges = new HashMap<>();

    /** Makes and keeps a new 6-digit code for the phone. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Signs in with the code last sent to the phone: the token, or null for a wrong code. The code is used up. */
    String signIn(String phone, String code) {
        if (!useCode(phone, code)) {
            return null;
        }
        User user = byPhone.computeIfAbsent(phone, this::newUser);
        return issue(user);
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private String issue(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, user);
        session = token;
        return token;
    }

    /** A new user; if an invite landing page was opened, its inviter gets the invite and a red packet. */
    private User newUser(String phone) {
        User user = new User(++lastUserId, phone);
        User from = byId(inviter);
        inviter = 0;
        if (from != null) {
            String now = LocalDateTime.now().format(TIME);
            from.invites.add(0, Catalog.map("id", from.invites.size() + 1, "userId", user.id, "activityType", Catalog.INVITE_ACTIVITY,
                    "userType", 1, "status", 1, "createTime", now, "updateTime", now));
            from.redPackets.add(Catalog.map("money", Catalog.INVITE_MONEY, "recordDate", LocalDate.now().toString()));
        }
        return user;
    }

    User byId(int id) {
        for (User u : byPhone.values()) {
            if (u.id == id) return u;
        }
        return null;
    }

    User byPhone(String phone) {
        return byPhone.get(phone);
    }

    /** The invite landing page of this user was opened: the next new user is theirs. False for no such user. */
    boolean openInvite(int userId) {
        if (byId(userId) == null) return false;
        inviter = userId;
        return true;
    }

    /** Moves the user to another phone (one no account has). */
    void bindPhone(User user, String phone) {
        byPhone.remove(user.phone);
        user.phone = phone;
        byPhone.put(phone, user);
    }

    /** Offers to merge one account into the account of a phone: the key that confirms it. */
    String offerMerge(User from, User into) {
        String key = UUID.randomUUID().toString().replace("-", "");
        merges.put(key, new User[]{from, into});
        return key;
    }

    /** Merges the account the key names into the phone's account and signs that one in: its token, or null. */
    String merge(String key, User from) {
        User[] pair = merges.get(key);
        if (pair == null || pair[0] != from) return null;
        merges.remove(key);
        User into = pair[1];
        into.score += from.score;
        into.money += from.money;
        into.unlocks.addAll(from.unlocks);
        into.signInDays.addAll(from.signInDays);
        from.watched.forEach(into.watched::putIfAbsent);
        from.read.forEach(into.read::putIfAbsent);
        into.scoreRecords.addAll(from.scoreRecords);
        into.walletRecords.addAll(from.walletRecords);
        into.orders.putAll(from.orders);
        into.invites.addAll(from.invites);
        into.redPackets.addAll(from.redPackets);
        into.vipEnd = later(into.vipEnd, from.vipEnd);
        into.svipEnd = later(into.svipEnd, from.svipEnd);
        delete(from);
        return issue(into);
    }

    private static LocalDate later(LocalDate a, LocalDate b) {
        return a == null || (b != null && b.isAfter(a)) ? b : a;
    }

    boolean isNew(User user) {
        return user.signInDays.isEmpty() && user.scoreRecords.isEmpty() && user.orders.isEmpty();
    }

    /** The user a request is for: by a token it carries (in any header), else the latest sign-in. */
    User userFor(Iterable<String> headerValues) {
        for (String value : headerValues) {
            User user = byToken.get(value);
            if (user != null) return user;
        }
        return session == null ? null : byToken.get(session);
    }

    /** A token issued to the user ("" if none is valid). */
    String tokenOf(User user) {
        if (session != null && byToken.get(session) == user) return session;
        for (Map.Entry<String, User> e : byToken.entrySet()) {
            if (e.getValue() == user) return e.getKey();
        }
        return "";
    }

    void signOut(User user) {
        byToken.values().removeIf(u -> u == user);
        session = null;
    }

    void delete(User user) {
        signOut(user);
        byPhone.remove(user.phone);
    }
}
