package com.kwad.devTools.model;

import java.util.ArrayList;
import java.util.List;

/** A titled group of checks of the permission page; its checks show while it is expanded. */
public final class ItemGroup {
    public String title;
    public boolean expanded;
    public final List<CheckItem> children = new ArrayList<>();
}
