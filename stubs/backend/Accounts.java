// Per-user state of the backend stand-in (Backend): SMS codes per phone (made here, readable only
// through Backend.lastCodeFor), users per phone, the tokens issued at sign-in, and each user's
// points, wallet, sign-in days, finished tasks, unlocks, history, orders and records. In memory:
// a new server starts empty.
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
        final String phone;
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
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return null;
        }
        codes.remove(phone);
        User user = byPhone.computeIfAbsent(phone, p -> new User(++lastUserId, p));
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, user);
        session = token;
        return token;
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
