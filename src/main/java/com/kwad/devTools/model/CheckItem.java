package com.kwad.devTools.model;

/** A check of the permission page: its title and whether it passed. */
public final class CheckItem {
    public String title;
    public boolean passed;
}
