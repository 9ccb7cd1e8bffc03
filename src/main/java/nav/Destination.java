package nav;

/** A place to navigate to, inside its parent destination (null at the top). */
public class Destination {

    public final int id;
    public final Destination parent;

    public Destination(int id, Destination parent) {
        this.id = id;
        this.parent = parent;
    }
}
