/*
 * Builds lazy sequences from a seed and a step function, ending at the first null.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

public final class Sequences {

    /** Returns seed, next(seed), next(next(seed)), ... up to the first null. */
    public static <T> Iterable<T> generate(T seed, Function<? super T, ? extends T> next) {
        // Each iterator() call restarts from seed. A null seed gives an empty sequence, and next()
        // computes the following element before it returns the current one.
        return () -> new Iterator<T>() {
            private T current = seed;

            @Override
            public boolean hasNext() {
                return current != null;
            }

            @Override
            public T next() {
                if (current == null) {
                    throw new NoSuchElementException();
                }
                T value = current;
                current = next.apply(value);
                return value;
            }
        };
    }
}
