// Stand-in for a renamed utilcode class: SPUtils (f = getInstance(), g = getInstance(name), l = getLong,
// v = put(key, long), B = put(key, boolean)).
package b1;

import com.blankj.utilcode.util.SPUtils;

public final class u_2 {

    private final SPUtils sp;

    private u_2(SPUtils sp) {
        this.sp = sp;
    }

    public static u_2 f() {
        return new u_2(SPUtils.getInstance());
    }

    public static u_2 g(String spName) {
        return new u_2(SPUtils.getInstance(spName));
    }

    public long l(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void v(String key, long value) {
        sp.put(key, value);
    }

    public void B(String key, boolean value) {
        sp.put(key, value);
    }
}
