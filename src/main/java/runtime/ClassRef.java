package runtime;

import java.util.HashMap;

/**
 * Stands in for Kotlin's class reference as lifecycle's ViewModelProvider uses it to build a
 * view model's default key: the Java class and the names Kotlin gives to its built-in classes
 * (none of which can be a ViewModel).
 */
public final class ClassRef {
    public static final HashMap FQ_NAMES = new HashMap();
    public final Class javaClass;

    public ClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }
}
