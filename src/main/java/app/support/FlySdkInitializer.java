/*
 * One-time setup of FlySDK using decoded key and secret strings. The static initialized flag is
 * set only after init, the policy grant and VerifyManager's preVerify have run. A call made while
 * App has no static context does nothing and leaves the flag false, so a later call can still
 * initialize.
 */
package app.support;

import util.StringDecoder;

import cc.pelrimex.tool.App;

import cn.peldevo.FlySDK;

public abstract class FlySdkInitializer {
  public static boolean initialized;

  public static void initFlySdk() {
    String appKey = StringDecoder.decode(new byte[]{},new byte[]{});
    String appSecret = StringDecoder.decode(new byte[] {}, new byte[] {});
    if (!initialized && App.getStaticContext() != null) {
       FlySDK.init(App.getStaticContext(), appKey, appSecret);
       FlySDK.submitPolicyGrantResult(true);
       VerifyManager.getInstance().preVerify();
      initialized = true;
    }

  }
}
