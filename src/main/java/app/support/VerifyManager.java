/*
 * Keeps one lazily created instance that starts a pre-verification through the FlyVerify SDK and
 * records the result in verified. preVerify turns debug mode off and sets an 8 s timeout before
 * making the call. The result arrives later in callbacks, so verified stays false until onComplete
 * runs.
 */
package app.support;

import cn.peldevo.verify.FlyVerify;
import cn.peldevo.verify.PreVerifyCallback;
import cn.peldevo.verify.common.exception.VerifyException;

import com.blankj.utilcode.util.LogUtils;
import util.StringDecoder;

public class VerifyManager {

    public static VerifyManager instance;

    public final String appKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Reset to false on every failure, so it reflects the most recent callback.
     */
    public boolean verified = false;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized VerifyManager getInstance() {
        if (instance == null) {
            instance = new VerifyManager();
        }
        return instance;
    }

    public void preVerify() {
        FlyVerify.setDebugMode(false); // 关闭debug模式
        // Set before preVerify so that this request uses it.
        FlyVerify.setTimeOut(8000); // 设置超时时间，单位毫秒

        try {
            FlyVerify.preVerify(new PreVerifyCallback() {
                @Override
                public void onComplete(Void data) {
                    verified = true;
                    // 预取号成功
                    LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onFailure(VerifyException exception) {
                    verified = false;
                    // 预取号失败
                    int code = exception.getCode();//返回错误码
                    String msg = exception.getMessage();//返回错误描述
                    Throwable throwable = exception.getCause();
                    if (throwable != null) {
                        throwable.getMessage();
                    }

                    // Logs the error code and description, joined by decoded separators.
                    LogUtils.dTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the call land here; failures of the attempt
            // itself arrive in onFailure.
            e.printStackTrace();
        }
    }
}
