// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): the process-wide in-memory tree behind every reference, and its value listeners.
// Nodes are maps ordered by key (integer keys first); leaves are String, Long, Double or
// Boolean, as the real database hands them back. Listener calls are posted to the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Store {
    private static final Store INSTANCE = new Store();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return Long.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private TreeMap<String, Object> root = newNode();
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object lastValue;
        boolean delivered;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    static Store get() {
        return INSTANCE;
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /**
     * Digit strings up to ten characters count as integer keys, so "3000000000" sorts after "7"
     * and before "a" here. The real database treats only keys within the 32-bit int range as
     * integers.
     */
    private static Long intKey(String key) {
        if (key.isEmpty() || key.length() > 10) return null;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9' || (i == 0 && c == '0' && key.length() > 1)) return null;
        }
        return Long.parseLong(key);
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    /** Firebase-style push id: 8 characters of time, then 12 random ones (bumped within one ms). */
    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) lastRandChars[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) lastRandChars[i]++;
        }
        StringBuilder id = new StringBuilder(new String(time));
        for (int c : lastRandChars) id.append(PUSH_CHARS.charAt(c));
        return id.toString();
    }

    // Reads and writes

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return copy(node);
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root = value instanceof TreeMap ? (TreeMap<String, Object>) value : newNode();
            } else {
                String[] keys = path.split("/");
                TreeMap<String, Object> node = root;
                List<TreeMap<String, Object>> trail = new ArrayList<>();
                for (int i = 0; i < keys.length - 1; i++) {
                    trail.add(node);
                    Object next = node.get(keys[i]);
                    if (!(next instanceof TreeMap)) {
                        if (value == null) return;
                        next = newNode();
                        node.put(keys[i], next);
                    }
                    node = (TreeMap<String, Object>) next;
                }
                if (value == null) node.remove(keys[keys.length - 1]);
                else node.put(keys[keys.length - 1], value);
                // Empty parents disappear, as in the real database.
                for (int i = trail.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    trail.get(i).remove(keys[i]);
                    node = trail.get(i);
                }
            }
        }
        dispatch();
    }

    // Listeners

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        registrations.add(new Registration(query, listener, once));
        main.post(this::deliver);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(path));
    }

    /** Always posted, as with the real SDK: a listener that writes is not re-entered. */
    private void dispatch() {
        main.post(this::deliver);
    }

    /** Calls each listener whose value is new to it. Runs on the main thread. */
    private void deliver() {
        List<Registration> current;
        synchronized (this) {
            current = new ArrayList<>(registrations);
        }
        for (Registration r : current) {
            synchronized (this) {
                if (!registrations.contains(r)) continue;
            }
            Object value = valueOf(r.query);
            if (r.delivered && Objects.equals(value, r.lastValue)) continue;
            r.delivered = true;
            r.lastValue = value;
            if (r.once) {
                synchronized (this) {
                    registrations.remove(r);
                }
            }
            String key = r.query.path.isEmpty() ? null : r.query.path.substring(r.query.path.lastIndexOf('/') + 1);
            r.listener.onDataChange(new DataSnapshot(r.query.path, key, value));
        }
    }

    @SuppressWarnings("unchecked")
    private Object valueOf(Query query) {
        Object value = read(query.path);
        if (query.orderByChild == null || !(value instanceof Map)) {
            return query.filtered && !(value instanceof Map) ? null : value;
        }
        String[] childPath = query.orderByChild.split("/");
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            Object v = entry.getValue();
            for (String key : childPath) v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
            if (!query.filtered || Objects.equals(v, query.equalTo)) kept.add(entry);
        }
        // Ordered by the child's value, then by key.
        kept.sort((a, b) -> compareValues(childValue(a.getValue(), childPath), childValue(b.getValue(), childPath)));
        if (kept.isEmpty()) return null;
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : kept) out.put(entry.getKey(), entry.getValue());
        return out;
    }

    private static Object childValue(Object node, String[] childPath) {
        for (String key : childPath) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0) return r;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean || a instanceof String) return ((Comparable<Object>) a).compareTo(b);
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> out = newNode();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    // Java values to stored values

    /** Beans become maps of their properties; null values and empty maps are dropped. */
    static Object toStored(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return (long) d;
                return d;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        TreeMap<String, Object> node = newNode();
        if (value instanceof Map) {
            // Keys are turned into text with String.valueOf, so a Map with Integer keys is stored,
            // whereas the real SDK throws for maps whose keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putStored(node, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection) {
            // Any Collection, a Set included, is stored as a node keyed 0, 1, 2 in iteration
            // order, whereas the real SDK serializes Lists only and throws for other collections.
            int i = 0;
            for (Object item : (Collection<?>) value) putStored(node, String.valueOf(i++), item);
        } else if (value.getClass().isArray()) {
            // Arrays are stored the same way as lists here, whereas the real SDK throws for arrays
            // and asks for a List instead.
            for (int i = 0; i < Array.getLength(value); i++) putStored(node, String.valueOf(i), Array.get(value, i));
        } else {
            for (Method m : value.getClass().getMethods()) {
                String name = propertyName(m);
                if (name == null) continue;
                try {
                    putStored(node, name, m.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot read property " + name + " of " + value.getClass(), e);
                }
            }
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                if (node.containsKey(f.getName())) continue;
                try {
                    putStored(node, f.getName(), f.get(value));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putStored(Map<String, Object> node, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) node.put(key, stored);
    }

    /** getFooBar / isFooBar -> "fooBar"; a leading run of capitals is lowered (getURL -> "url"). */
    static String propertyName(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class) return null;
        String name = m.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3 && m.getReturnType() != void.class) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return decapitalize(rest);
    }

    static String decapitalize(String rest) {
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
