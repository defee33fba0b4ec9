package cc.pelrimex.tool.widget.page;

/** How the reader turns pages: SCROLL turns them up and down, the others left and right. */
public enum PageMode {
    SIMULATION, COVER, SCROLL
}
