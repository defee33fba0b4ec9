/*
 * Read-only configuration contract: keyed strings, app id, region and an Android context.
 */
package app.config;

import android.content.Context;

public interface AppConfig {

    String getString(String key);

    String getAppId();

    RegionType getRegionType();

    Context getContext();

}
