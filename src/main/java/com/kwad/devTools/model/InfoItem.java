package com.kwad.devTools.model;

/** A named row of the dev tools' pages: a value to show, or a switch that is on or off. */
public final class InfoItem {
    public String name;
    public String value;
    public boolean enabled;

    public InfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public InfoItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
