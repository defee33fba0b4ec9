// Stand-in for the lorradex ad SDK's host: the context and request (slot, settings, params) an ad
// is rendered for. Slot, settings and params are opaque here (null unless given).
package com.lorradex.ad;

import android.content.Context;

public class AdHost {
    public AdConfig adConfig = new AdConfig();

    private final Context context;
    private final Object slot;
    private final Object settings;
    private final Object params;

    public AdHost(Context context, Object slot, Object settings, Object params) {
        this.context = context;
        this.slot = slot;
        this.settings = settings;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public Object getSlot() {
        return slot;
    }

    public Object getSettings() {
        return settings;
    }

    public Object getParams() {
        return params;
    }
}
