package device;

/** The renderer a cast session plays on, as its position reports name it. */
public class RendererInfo {

    private final CastDevice device;

    public RendererInfo(CastDevice device) {
        this.device = device;
    }

    public CastDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }
}
