/*
 * A LinkedHashMap whose get fills misses from the function. The size cap is enforced by
 * removeEldestEntry after each put, and with access order the eldest entry is the least recently
 * read or written one. Example: with capacity 2, get a, get b, get a, then get c evicts b.
 */
package cz.dorvezo.commons.collections;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A map whose get computes a missing value with the given function and keeps it, null included.
 * A throw from the function reaches the caller and nothing is kept.
 */
public final class LazyMap<K, V> extends LinkedHashMap<K, V> {
    private final int mCapacity;
    private final Function<K, V> mFunction;

    private LazyMap(int capacity, boolean accessOrder, Function<K, V> function) {
        // 16 and 0.75 are LinkedHashMap's usual initial capacity and load factor; only the
        // access-order flag differs between the two factories.
        super(16, 0.75f, accessOrder);
        mCapacity = capacity;
        mFunction = function;
    }

    /** Keeps every value. */
    public static <K, V> Map<K, V> empty(Function<K, V> function) {
        return new LazyMap<>(Integer.MAX_VALUE, false, function);
    }

    /** Keeps the capacity most recently used values. */
    public static <K, V> Map<K, V> leastRecentlyUsed(int capacity, Function<K, V> function) {
        return new LazyMap<>(capacity, true, function);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        // containsKey rather than a null check, so a stored null is returned without calling the
        // function again; in access order super.get also moves the entry to the newest end.
        if (containsKey(key)) {
            return super.get(key);
        }
        final V value = mFunction.apply((K) key);
        put((K) key, value);
        return value;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With Integer.MAX_VALUE the size can never exceed the cap, so maps from empty never
        // evict.
        return size() > mCapacity;
    }
}
