/*
 * Exposes a destination's parent link as one shared, stateless Function; applied repeatedly it
 * climbs to the top, where it yields null.
 */
package nav;

import java.util.function.Function;

/** Maps a destination to its parent. */
public final class ParentLookup implements Function<Destination, Destination> {

    public static final ParentLookup INSTANCE = new ParentLookup();

    @Override
    public Destination apply(Destination destination) {
        return destination.parent;
    }
}
