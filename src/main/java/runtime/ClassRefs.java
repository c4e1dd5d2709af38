package runtime;

/**
 * Stands in for Kotlin's reflection factory of class references.
 */
public final class ClassRefs {
    public static ClassRef of(Class javaClass) {
        return new ClassRef(javaClass);
    }
}
