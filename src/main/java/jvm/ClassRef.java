package jvm;

import reflect.TypeRef;

/** A type reference backed by a Java class. */
public final class ClassRef implements TypeRef {

    private final Class<?> javaClass;

    public ClassRef(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }
}
