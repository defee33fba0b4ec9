/*
 * Checks for an external handler. canOpenUri returns true when some activity resolves an intent
 * built from a decoded action and URI. isPackageInstalled asks AppUtils about a decoded package
 * name.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import util.StringDecoder;

public abstract class IntentUtils {

  public static boolean canOpenUri(Context mContext) {
    Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
    return intent.resolveActivity(mContext.getPackageManager()) != null;
  }

  public static boolean isPackageInstalled() {
    return com.blankj.utilcode.util.AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
}
