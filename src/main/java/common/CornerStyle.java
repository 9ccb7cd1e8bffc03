package common;

/** How the corners of a shape are made. */
public interface CornerStyle {
}
