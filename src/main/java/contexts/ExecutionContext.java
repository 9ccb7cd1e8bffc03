package contexts;

import java.util.Map;

/** The elements that a piece of running work carries, each under its key. */
public class ExecutionContext {

    /** A key whose element is of type E. */
    public interface Key<E> {
    }

    private final Map<? extends Key<?>, ?> elements;

    public ExecutionContext(Map<? extends Key<?>, ?> elements) {
        this.elements = elements;
    }

    /** Returns the element held under key, or null. */
    @SuppressWarnings("unchecked")
    public <E> E get(Key<E> key) {
        return (E) elements.get(key);
    }
}
