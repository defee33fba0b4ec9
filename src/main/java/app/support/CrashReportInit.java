package app.support;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.l_2;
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

        CrashReport.initCrashReport(l_2.a(), appId, false);
        CrashReport.setDeviceModel(l_2.a(), DeviceUtils.getModel());
    }
}
