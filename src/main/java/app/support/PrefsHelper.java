/*
 * Lazily created singleton around one SharedPreferences file opened with MODE_MULTI_PROCESS. All
 * writes go through a single shared editor and are committed at once.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import util.StringDecoder;

import cc.pelrimex.tool.App;

public class PrefsHelper {
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;
  public static PrefsHelper instance;
  public static final String presetText = StringDecoder.decode(new byte[]{}, new byte[]{});

  public PrefsHelper() {
    this.prefs = App.getStaticContext().getSharedPreferences(StringDecoder.decode(new byte[] {}, new byte[] {}), Context.MODE_MULTI_PROCESS);
    this.editor = this.prefs.edit();
  }

  /**
   * Double-checked creation: the lock is taken only while instance is still null, and the second
   * check keeps two racing threads from both constructing one.
   */
  public static PrefsHelper getInstance() {
    if(instance == null) {
        synchronized(PrefsHelper.class) {
          if(instance == null) {
            instance = new PrefsHelper();
          }
        }
    }

    return instance;
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return this.prefs.getBoolean(key, defaultValue);
  }

  public int getInt(String key, int defaultValue) {
    return this.prefs.getInt(key, defaultValue);
  }

  public String getString(String key) {
    // A missing key returns an empty string rather than null.
    return this.prefs.getString(key, "");
  }

  public void putBoolean(String key, boolean value) {
    this.editor.putBoolean(key, value);
    // commit writes synchronously and returns only after the value is stored, so a following read
    // sees it.
    this.editor.commit();
  }

  public void putInt(String key, int value) {
    this.editor.putInt(key, value);
    this.editor.commit();
  }

  public void putString(String key, String value) {
    this.editor.putString(key, value);
    this.editor.commit();
  }
}
