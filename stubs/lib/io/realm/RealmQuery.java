// Stand-in for Realm's io.realm.RealmQuery (in-memory Realm of stubs/lib; the real one needs a
// native library that does not load on the JVM).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class, read by reflection. All conditions must hold;
 * not() negates the condition that follows it.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, String.class, fieldValue -> casing == Case.SENSITIVE
                ? Objects.equals(fieldValue, value)
                : fieldValue != null && value != null && lower((String) fieldValue).equals(lower(value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Boolean.class, fieldValue -> Objects.equals(fieldValue, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        not();
        return equalTo(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required");
        }
        return add(fieldName, String.class, fieldValue -> fieldValue != null && (casing == Case.SENSITIVE
                ? ((String) fieldValue).contains(value)
                : lower((String) fieldValue).contains(lower(value))));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(fieldName);
        if (!Comparable.class.isAssignableFrom(boxed(field.getType()))) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Cannot sort on " + field.getType().getSimpleName() + ".");
        }
        this.sortField = field;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    Class<E> getModelClass() {
        return clazz;
    }

    /**
     * The stored objects of the class that meet every condition, sorted if asked (null values
     * first when ascending; equal values keep their stored order).
     */
    List<E> evaluate() {
        // Nothing here checks the calling thread or whether the Realm is closed, unlike Realm,
        // which throws IllegalStateException when a query is run on a thread other than its
        // Realm's or after that Realm is closed.
        List<E> rows = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmModel object : realm.store.table(clazz)) {
                boolean match = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(object)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    rows.add(clazz.cast(object));
                }
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = Comparator.comparing(this::sortValue, Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private Comparable<Object> sortValue(E object) {
        return (Comparable<Object>) read(sortField, object);
    }

    private RealmQuery<E> add(String fieldName, Class<?> valueType, Predicate<Object> test) {
        Field field = field(fieldName);
        if (!boxed(field.getType()).equals(valueType)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + valueType.getSimpleName() + ", expected " + field.getType().getSimpleName() + ".");
        }
        boolean negate = negateNext;
        negateNext = false;
        conditions.add(object -> test.test(read(field, object)) != negate);
        return this;
    }

    private Field field(String fieldName) {
        // A dotted link path such as owner.name is looked up as a single field name and fails,
        // unlike Realm, which follows the link and queries the linked object's field.
        for (Class<?> cls = clazz; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return type;
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
