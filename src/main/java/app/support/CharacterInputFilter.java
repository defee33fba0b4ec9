/*
 * An InputFilter that removes typed or pasted characters the validator rejects, testing each
 * character on its own as a one-character string.
 */
package app.support;

import android.text.InputFilter;
import android.text.Spanned;

import text.StringSplitter;
import util.StringDecoder;

public final class CharacterInputFilter implements InputFilter {
    public final StringSplitter validator;

    public CharacterInputFilter() {
        this.validator = new StringSplitter(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Empty input, as in a deletion, passes through; returning null keeps the source
        // unchanged.
        if (charSequence == null || charSequence.length() == 0) {
            return null;
        }

        int inputLength = end - start;
        // A single typed character is kept as it is (null) or blocked by returning "".
        if (inputLength == 1) {
            String singleChar = String.valueOf(charSequence.charAt(start));
            return validator.isValid(singleChar) ? null : "";
        }

        StringBuilder validChars = new StringBuilder();
        for (int i = start; i < end; i++) {
            String singleChar = String.valueOf(charSequence.charAt(i));
            if (validator.isValid(singleChar)) {
                validChars.append(singleChar);
            }
        }

        // If every character passed, null keeps the original text and its spans; otherwise only
        // the accepted characters remain. For example, "a1b" with "1" rejected becomes "ab".
        return validChars.length() == inputLength ? null : validChars.toString();
    }
}
