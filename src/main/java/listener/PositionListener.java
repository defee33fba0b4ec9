package listener;

import device.RendererInfo;

/** Told of the playing renderer's position (seconds) and track length (seconds), or of a failure. */
public interface PositionListener {
    void onPosition(RendererInfo renderer, Long timeSeconds, Long extra);

    void onError(RendererInfo renderer, int errCode, String errMessage);
}
