// Stand-in for Fresco's UiThreadImmediateExecutorService under its R8 name (T2.a in the shipped app): a = getInstance.
package T2;

import com.facebook.common.executors.UiThreadImmediateExecutorService;

public final class a_2 {

    private a_2() {
    }

    public static UiThreadImmediateExecutorService a() {
        return UiThreadImmediateExecutorService.getInstance();
    }
}
