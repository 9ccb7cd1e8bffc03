package overlays;

/** Whether an elevation overlay is drawn. */
public class OverlayConfig {

    public boolean enabled;
}
