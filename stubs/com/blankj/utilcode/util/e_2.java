// Stand-in for a renamed utilcode class: LogUtils (i = dTag, k = e, l = eTag, m = file, v = iTag, M = wTag,
// r = getConfig; its Config's x = setLogSwitch).
package com.blankj.utilcode.util;

public final class e_2 {

    private e_2() {
    }

    public static void i(String tag, Object... contents) {
        LogUtils.dTag(tag, contents);
    }

    public static void k(Object... contents) {
        LogUtils.e(contents);
    }

    public static void l(String tag, Object... contents) {
        LogUtils.eTag(tag, contents);
    }

    public static void m(Object content) {
        LogUtils.file(content);
    }

    public static void v(String tag, Object... contents) {
        LogUtils.iTag(tag, contents);
    }

    public static void M(String tag, Object... contents) {
        LogUtils.wTag(tag, contents);
    }

    public static Config r() {
        return new Config(LogUtils.getConfig());
    }

    public static final class Config {
        private final LogUtils.Config config;

        Config(LogUtils.Config config) {
            this.config = config;
        }

        public Config x(boolean logSwitch) {
            config.setLogSwitch(logSwitch);
            return this;
        }
    }
}
