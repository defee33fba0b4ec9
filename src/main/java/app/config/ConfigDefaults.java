/*
 * Holds one shared ConfigDefaults, created as a DefaultConfigProvider when the class loads.
 */
package app.config;

import app.connect.DefaultConfigProvider;

public abstract class ConfigDefaults {

    public static final ConfigDefaults instance = new DefaultConfigProvider();

}
