package cc.pelrimex.tool.widget.view;

/**
 * The load-more footer of the film list. It played a GIF while loading; that animation is not among
 * the app's resources, so it shows the same footer as CustomLoadMoreView.
 */
public class CustomGifLoadMoreView extends CustomLoadMoreView {
}
