package com.lorradex.splash;

/** Whether a splash ad may play video. */
public class VideoOption {

    private final boolean enabled;

    public VideoOption(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
