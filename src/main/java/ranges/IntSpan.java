/*
 * A Progression that prints as first..last, for example 2..36.
 */
package ranges;

public final class IntSpan extends Progression {

    public IntSpan(int first, int last) {
        super(first, last);
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
