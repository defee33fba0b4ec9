/*
 * Looks up config values by slash-separated path in a fixed order: the options map, then a
 * resolver registered in ConfigRegistry under that key, then nested JSON parsed from the input
 * stream. The stream is read once, on the first lookup that reaches the JSON, and the parsed
 * object is cached. A stream that can't be read or parsed is cached as an empty object, so later
 * lookups return null without retrying. getAppId prefers the constructor's appId and otherwise
 * reads client/app_id.
 */
package app.options;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.config.AppConfig;
import app.config.ConfigRegistry;
import app.config.RegionType;

/**
 * The app's service config: a value is looked up by its path ("client/app_id") among the options
 * set on the builder, then the registered resolvers, then the JSON config file read from the stream.
 */
public final class ConfigImpl implements AppConfig {

    private final Context context;
    private final String appId;
    private final RegionType regionType;
    private final InputStream inputStream;
    private final Map options;
    private final List extras;
    private final String packageName;
    private JSONObject json;

    public ConfigImpl(Context context, String appId, RegionType regionType, InputStream inputStream,
                      Map options, List extras, String packageName) {
        // Keeps the application context when one exists, so an activity passed in is not held.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.regionType = regionType;
        this.inputStream = inputStream;
        this.options = options;
        this.extras = extras;
        // A null packageName falls back to the context's package.
        this.packageName = packageName != null ? packageName : context.getPackageName();
    }

    @Override
    public String getString(String key) {
        Object option = options.get(key);
        if (option != null) {
            // Options of any type come back through toString; for example, Integer 3 becomes "3".
            return option.toString();
        }
        Object resolver = ConfigRegistry.getResolvers().get(key);
        // A registered value that is not a Resolver is skipped, and the lookup continues in the
        // JSON.
        if (resolver instanceof ConfigRegistry.Resolver) {
            return ((ConfigRegistry.Resolver) resolver).resolve(this);
        }
        JSONObject node = readJson();
        if (node == null) {
            return null;
        }
        // For "client/app_id" the loop steps into the "client" object, then reads "app_id". A
        // missing or non-object step returns null, and a key without "/" is read at the top level.
        String[] parts = key.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        // A present non-string value is returned in string form by optString. An absent key gives
        // null.
        return node.has(parts[parts.length - 1]) ? node.optString(parts[parts.length - 1]) : null;
    }

    @Override
    public String getAppId() {
        return appId != null ? appId : getString("client/app_id");
    }

    @Override
    public RegionType getRegionType() {
        return regionType;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Synchronized, so concurrent first lookups read the stream only once. The stream is closed
     * after reading.
     */
    private synchronized JSONObject readJson() {
        if (json == null && inputStream != null) {
            try (InputStream in = inputStream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // On failure the empty object is cached, so the closed stream is never read again.
                json = new JSONObject();
            }
        }
        return json;
    }
}
