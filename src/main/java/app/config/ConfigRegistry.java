/*
 * Process-wide map from key to Resolver. register replaces any resolver stored earlier under the
 * same key, and getResolvers returns the live map itself.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public abstract class ConfigRegistry {

    public static final Map resolvers = new HashMap();

    public static Map getResolvers() {
        return resolvers;
    }

    public static void register(String key, Resolver value) {
        resolvers.put(key, value);
    }

    public interface Resolver {
        String resolve(AppConfig config);
    }

}
