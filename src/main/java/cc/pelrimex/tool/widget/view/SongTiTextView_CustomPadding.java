package cc.pelrimex.tool.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SongTiTextView_New without the font's extra top and bottom padding, so that only the padding
 * the layout sets remains (for small labels such as ProductView's time).
 */
public class SongTiTextView_CustomPadding extends SongTiTextView_New {

    public SongTiTextView_CustomPadding(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    public SongTiTextView_CustomPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
