package app.connect;

import app.config.ConfigDefaults;

/** The defaults used when the app sets none of its own. */
public final class DefaultConfigProvider extends ConfigDefaults {
}
