/*
 * A stateless CornerStyle marker for the default corner kind.
 */
package shape;

import common.CornerStyle;

public final class DefaultCorner implements CornerStyle {
}
