/*
 * A stateless CornerStyle marker for the alternate corner kind.
 */
package shape;

import common.CornerStyle;

public final class AlternateCorner implements CornerStyle {
}
