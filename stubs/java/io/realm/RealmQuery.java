/**
 * Stand-in for Realm's RealmQuery: filters an in-memory list of objects by field name (read by
 * reflection). Each condition narrows the query; findAll, count and sum run it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Filters eagerly: each condition replaces the held list with its matches at once, and sum adds
 * each value's longValue, so float or double fields lose their fractions, unlike Realm, whose sum
 * returns a Double for them.
 */
public class RealmQuery<E> {
    private final Class<E> clazz;
    private List<E> items;

    RealmQuery(Class<E> clazz, List<E> items) {
        this.clazz = clazz;
        this.items = items;
    }

    /** Objects whose numeric field lies in [from, to], both ends included. */
    public RealmQuery<E> between(String field, int from, int to) {
        List<E> out = new ArrayList<>();
        for (E e : items) {
            Object v = value(e, field);
            if (v instanceof Number && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to) {
                out.add(e);
            }
        }
        items = out;
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return keep(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return keep(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return keep(field, value, false);
    }

    /** Keeps the first object of each distinct value of the field. */
    public RealmQuery<E> distinct(String field) {
        Set<Object> seen = new HashSet<>();
        List<E> out = new ArrayList<>();
        for (E e : items) {
            if (seen.add(value(e, field))) {
                out.add(e);
            }
        }
        items = out;
        return this;
    }

    public long count() {
        return items.size();
    }

    public Number sum(String field) {
        long total = 0;
        for (E e : items) {
            Object v = value(e, field);
            if (v instanceof Number) {
                total += ((Number) v).longValue();
            }
        }
        return total;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, items);
    }

    private RealmQuery<E> keep(String field, Object value, boolean equal) {
        List<E> out = new ArrayList<>();
        for (E e : items) {
            if (Objects.equals(value(e, field), value) == equal) {
                out.add(e);
            }
        }
        items = out;
        return this;
    }

    private Object value(E e, String field) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(e);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException("No field '" + field + "' in " + clazz.getSimpleName());
    }
}
