/*
 * String helpers: a resource lookup through App's static context, an identity passthrough, time
 * formatting with a pattern from DateUtils, and ASCII-to-full-width conversion.
 */
package app.support;

import android.content.Context;

import util.StringDecoder;

import cc.pelrimex.tool.App;

import java.text.DateFormat;
import java.util.Date;

public abstract class StringUtils {
  public static final String presetText = StringDecoder.decode(new byte[]{}, new byte[]{});

  public static String getStringRes(int resId) {
    return App.getStaticContext().getResources().getString(resId);
  }

  // Returns the text unchanged; the context is not used.
  public static String getString(String text, Context mContext) {
    return text;
  }

  public static String formatTime(long milliseconds, String format) {
    Date date = new Date(milliseconds);
    DateFormat dateFormat = DateUtils.createFormat(format);
    return dateFormat.format(date);
  }

  /**
   * A space (32) becomes 12288. Other printable ASCII characters from 33 to 126 are shifted by
   * 0xFEE0, so 'A' (65) becomes 65281. All other characters are left as they are.
   */
  public static String toFullWidth(String input) {
    char[] c = input.toCharArray();

    for(int i = 0; i < c.length; ++i) {
      if(c[i] == 32) {
        c[i] = 12288;
      } else if(c[i] > 32 && c[i] < 127) {
        c[i] = (char)(c[i] + '\ufee0');
      }
    }

    return new String(c);
  }

}
