// Stand-in for a renamed utilcode class: TimeUtils (a = getNowMills).
package b1;

import com.blankj.utilcode.util.TimeUtils;

public final class z_2 {

    private z_2() {
    }

    public static long a() {
        return TimeUtils.getNowMills();
    }
}
