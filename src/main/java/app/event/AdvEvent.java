package app.event;

import cc.pelrimex.tool.utils.adv.TTAdManagerHolder;

/** Posted when an ad of a given type changes state (shown, closed, failed). */
public class AdvEvent {
    public final TTAdManagerHolder.AdvType type;
    public final TTAdManagerHolder.AdvState state;

    public AdvEvent(TTAdManagerHolder.AdvType type, TTAdManagerHolder.AdvState state) {
        this.type = type;
        this.state = state;
    }
}
