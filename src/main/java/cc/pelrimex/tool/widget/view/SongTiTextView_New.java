package cc.pelrimex.tool.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cc.pelrimex.tool.App;

/**
 * A TextView in the app's own font (the SongTi face App loads at start-up into App.customTypeface);
 * the system font while there is none.
 */
public class SongTiTextView_New extends AppCompatTextView {

    public SongTiTextView_New(Context context) {
        super(context);
        applyTypeface();
    }

    public SongTiTextView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public SongTiTextView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /** Keeps the style (bold, italic) the layout asks for. */
    private void applyTypeface() {
        if (App.customTypeface != null) {
            Typeface current = getTypeface();
            setTypeface(App.customTypeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
    }
}
