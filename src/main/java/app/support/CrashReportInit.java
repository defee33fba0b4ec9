/*
 * Sets up the crash-reporting SDK once per process through a lazily created singleton: init() sets
 * its flag before doing any work, so later calls return at once, then registers the application
 * with a decoded app id and reports the device model.
 */
package app.support;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import util.StringDecoder;

public class CrashReportInit {
    public static CrashReportInit instance;
    public boolean initialized = false;

    public static CrashReportInit getInstance() {
        if (instance == null) {
            instance = new CrashReportInit();
        }

        return instance;
    }

    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        String appId = StringDecoder.decode(new byte[]{},new byte[]{});

        CrashReport.initCrashReport(Utils.getApp(), appId, false);
        CrashReport.setDeviceModel(Utils.getApp(), DeviceUtils.getModel());
    }
}
