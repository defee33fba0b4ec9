/*
 * Registers the live-streaming SDK license once per process through a lazily created singleton and
 * reports how loading went. init() sets licenceInitialized before calling setLicence, so any later
 * call returns at once. The listener installed afterwards logs the result code and reason, then
 * uploads them as a parameter map under event code 100012 through LogUploader.
 */
package app.support;

import android.text.TextUtils;

import cc.pelrimex.tool.App;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import app.log.upload.LogUploader;

import java.util.HashMap;
import java.util.Map;

import util.StringDecoder;

public class LiveLicenseInit {
    public static LiveLicenseInit instance;
    public boolean licenceInitialized = false;

    public static LiveLicenseInit getInstance() {
        if (instance == null) {
            instance = new LiveLicenseInit();
        }
        return instance;
    }

    public void init() {
        if (licenceInitialized) {
            return;
        }
        licenceInitialized = true;

        String licenseUrl = StringDecoder.decode(new byte[]{},new byte[]{});
        String licenseKey = StringDecoder.decode(new byte[]{},new byte[]{});
        TXLiveBase.getInstance().setLicence(App.getStaticContext(), licenseUrl, licenseKey);

        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                LogUtils.iTag(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + result + StringDecoder.decode(new byte[]{},new byte[]{}) + reason);
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{},new byte[]{}), String.valueOf(result));
                // The reason is added only when non-empty, so the uploaded map may hold only the
                // result code.
                if (!TextUtils.isEmpty(reason)) {
                    params.put(StringDecoder.decode(new byte[]{},new byte[]{}), reason);
                }
                LogUploader.getInstance().reportLog(100012, params);
            }
        });
    }
}
