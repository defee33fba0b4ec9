package cc.pelrimex.tool.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cc.pelrimex.tool.App;

/** An EditText in the app's own font (App.customTypeface), like SongTiTextView_New. */
public class SongTiEditText_New extends AppCompatEditText {

    public SongTiEditText_New(Context context) {
        super(context);
        applyTypeface();
    }

    public SongTiEditText_New(Context context, AttributeSet attrs) {
        super(context, attrs);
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
