package text;

import java.util.regex.Pattern;

/** A pattern that input text is checked against whole. */
public final class StringSplitter {

    private final Pattern pattern;

    public StringSplitter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean isValid(String text) {
        return pattern.matcher(text).matches();
    }
}
