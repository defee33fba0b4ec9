/*
 * Collects configuration inputs in public fields and turns them into an AppConfig by passing every
 * field and the given context to ConfigImpl. Only the input stream has a chained setter. The app
 * id, options and extras are set by writing the fields directly, and the region stays ZERO unless
 * it is changed.
 */
package app.config;

import android.content.Context;

import app.options.ConfigImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigBuilder {

    public InputStream inputStream;
    public String appId;
    public RegionType regionType = RegionType.ZERO;
    public final Map options = new HashMap();
    public final List extras = new ArrayList();

    public ConfigBuilder setInputStream(InputStream stream) {
        this.inputStream = stream;
        return this;
    }

    public AppConfig build(Context context) {
        return new ConfigImpl(context, this.appId, this.regionType, this.inputStream, this.options, this.extras, null);
    }

}
