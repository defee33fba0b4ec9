// Stand-in for the Fly sign-in SDK's one-tap verify callback.
package cn.peldevo.verify;

import cn.peldevo.verify.common.exception.VerifyException;
import cn.peldevo.verify.datatype.VerifyResult;

public interface VerifyCallback {
    void onComplete(VerifyResult result);

    void onFailure(VerifyException exception);

    void onOtherLogin();

    void onUserCanceled();
}
