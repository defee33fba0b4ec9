/*
 * Reads and writes the reader's display, paging and voice settings as key-value pairs in the
 * preference store named read_setting, returning a built-in default for any key never written. One
 * eagerly built instance is shared through getInstance, and every call looks the store up again
 * through store() instead of holding it in a field.
 */
package cc.pelrimex.tool.model.local;

import cc.pelrimex.tool.widget.page.PageMode;
import cc.pelrimex.tool.widget.page.VoiceType;

import util.PreferenceStore;

/** The reader's settings, kept in their own preference store. */
public class ReadSettingManager {
    private static final String STORE = "read_setting";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_BRIGHTNESS_AUTO = "brightness_auto";
    private static final String KEY_VOLUME_TURN_PAGE = "volume_turn_page";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_FULL_SCREEN = "full_screen";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_PAGE_MODE = "page_mode";
    private static final String KEY_VOICE_TYPE = "voice_type";

    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    private ReadSettingManager() {
    }

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    private static PreferenceStore store() {
        return PreferenceStore.named(STORE);
    }

    /** Screen brightness for the reader, 0..255. */
    public int getBrightness() {
        // 128 is the default when nothing is stored, about the middle of the 0..255 range.
        return store().getInt(KEY_BRIGHTNESS, 128);
    }

    public boolean isBrightnessAuto() {
        // Defaults to true when the key has never been written.
        return store().getBoolean(KEY_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean auto) {
        store().putBoolean(KEY_BRIGHTNESS_AUTO, auto);
    }

    public boolean isVolumeTurnPage() {
        return store().getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public boolean isNightMode() {
        return store().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        store().putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public boolean isFullScreen() {
        return store().getBoolean(KEY_FULL_SCREEN, false);
    }

    /** Text size in sp (the reader offers 15..30). */
    public int getTextSize() {
        return store().getInt(KEY_TEXT_SIZE, 18);
    }

    public void setTextSize(int textSize) {
        store().putInt(KEY_TEXT_SIZE, textSize);
    }

    public PageMode getPageMode() {
        // Stored as the constant's name. A stored name that matches no PageMode constant makes
        // valueOf throw IllegalArgumentException, and SIMULATION is used only when the key is
        // missing.
        return PageMode.valueOf(store().getString(KEY_PAGE_MODE, PageMode.SIMULATION.name()));
    }

    public void setPageMode(PageMode pageMode) {
        store().putString(KEY_PAGE_MODE, pageMode.name());
    }

    /** The voice chapters are read aloud with. */
    public VoiceType getVoiceType() {
        // Uses the same name-based storage as the page mode, with WOMAN when nothing is stored.
        return VoiceType.valueOf(store().getString(KEY_VOICE_TYPE, VoiceType.WOMAN.name()));
    }
}
