/*
 * Mutable holder of four flags, each with a getter and setter. A new instance starts visible,
 * active and ready, with loading false. No setter changes any other flag, and getSession and
 * getConfig always return null.
 */
package app.state;

import app.settings.Session;
import app.settings.Settings2;

public final class ToggleState {
    public boolean visible;
    public boolean active;
    /**
     * Starts false through the Java default, since the constructor leaves it unset.
     */
    public boolean loading;
    public boolean ready;

    public ToggleState() {
        this.ready = true;
        this.visible = true;
        this.active = true;
    }

    public final boolean getReady() {
        return this.ready;
    }

    /**
     * Always returns null, so callers must handle a missing session.
     */
    public final Session getSession() {
        return null;
    }

    /**
     * Always returns null as well.
     */
    public final Settings2 getConfig() {
        return null;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

}
