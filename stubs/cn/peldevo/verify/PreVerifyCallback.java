// Stand-in for the Fly sign-in SDK's pre-verify (number pre-fetch) callback.
package cn.peldevo.verify;

import cn.peldevo.verify.common.exception.VerifyException;

public interface PreVerifyCallback {
    void onComplete(Void data);

    void onFailure(VerifyException exception);
}
