package markers;

/** A named sentinel value. */
public final class Marker {

    public final String name;

    public Marker(String name) {
        this.name = name;
    }
}
