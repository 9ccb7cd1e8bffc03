package platform;

/** Calls whose implementation depends on the platform. */
public class PlatformSupport {

    public static final PlatformSupport implementation = new PlatformSupport();

    public void addSuppressed(Throwable target, Throwable exception) {
        target.addSuppressed(exception);
    }
}
