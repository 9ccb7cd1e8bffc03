package views;

/** An animation running on a view. */
public class ViewAnimation {
}
