package cc.pelrimex.tool.widget.page;

/** The voice a chapter is read aloud with. */
public enum VoiceType {
    MAN, WOMAN
}
