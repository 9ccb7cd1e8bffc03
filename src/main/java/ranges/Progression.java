package ranges;

/** A range of ints from first to last, both included. */
public class Progression {

    public final int first;
    public final int last;

    public Progression(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
