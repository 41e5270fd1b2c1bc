// Stand-in for Firebase Realtime Database (not served by any Maven registry this build can
// reach): an immutable copy of the value at a location when an event fired. getValue() gives
// String/Long/Double/Boolean, a Map for a node, or a List when its keys are 0..n-1;
// getValue(Class) fills a bean through its setters or fields, as the real SDK does.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final String key;
    private final Object value;

    DataSnapshot(String path, String key, Object value) {
        this.path = path;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DataSnapshot child(String pathString) {
        String childPath = Store.normalize(pathString);
        Object v = value;
        for (String k : childPath.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
        String full = path.isEmpty() ? childPath : path + "/" + childPath;
        return new DataSnapshot(full, full.substring(full.lastIndexOf('/') + 1), v);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String k = (String) e.getKey();
                children.add(new DataSnapshot(path.isEmpty() ? k : path + "/" + k, k, e.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        return plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    /**
     * Only keys exactly 0..n-1 give a List, so {"0":a,"2":b} stays a Map here. The real SDK also
     * returns a List when integer keys fill more than half the range up to the largest key, with
     * null in the gaps, giving [a, null, b].
     */
    private static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<?, ?> node = (Map<?, ?>) v;
        boolean array = true;
        int i = 0;
        for (Object k : node.keySet()) {
            if (!String.valueOf(i++).equals(k)) {
                array = false;
                break;
            }
        }
        if (array) {
            List<Object> list = new ArrayList<>();
            for (Object item : node.values()) list.add(plain(item));
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : node.entrySet()) map.put((String) e.getKey(), plain(e.getValue()));
        return map;
    }

    private static Object convert(Object v, Type type) {
        if (v == null) {
            if (type == int.class || type == long.class || type == short.class || type == byte.class) {
                return convert(0L, type);
            }
            if (type == double.class || type == float.class) return convert(0d, type);
            if (type == boolean.class) return false;
            return null;
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == Object.class) return plain(v);
        if (raw == String.class) {
            if (v instanceof String) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to String");
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (v instanceof Boolean) return v;
            throw new DatabaseException("Failed to convert a " + v.getClass().getName() + " to boolean");
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(v instanceof Number)) {
                throw new DatabaseException("Failed to convert a " + v.getClass().getName() + " to " + raw.getName());
            }
            Number n = (Number) v;
            // intValue() wraps a number outside the int range, so 3000000000 becomes -1294967296,
            // whereas the real SDK throws a DatabaseException for a value that does not fit in 32
            // bits.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
            return n;
        }
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(v)) return constant;
            }
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + v + "\"");
        }
        if (List.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)) {
            Type[] args = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
            if (!(v instanceof Map)) throw new DatabaseException("Expected a Map while deserializing, but got a " + v.getClass());
            if (List.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                // Any node becomes a List of its values in key order with the keys dropped, so
                // {"a":1,"b":2} gives [1, 2]. The real SDK throws unless the stored node reads
                // back as an array.
                for (Object item : ((Map<?, ?>) v).values()) list.add(convert(item, args[0]));
                return list;
            }
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put((String) e.getKey(), convert(e.getValue(), args[args.length - 1]));
            }
            return map;
        }
        if (!(v instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + v.getClass().getName() + " to type " + raw.getName());
        }
        return toBean((Map<?, ?>) v, raw);
    }

    private static Object toBean(Map<?, ?> node, Class<?> raw) {
        Object bean;
        try {
            Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + raw.getName() + " does not define a no-argument constructor.");
        }
        for (Map.Entry<?, ?> e : node.entrySet()) {
            String property = (String) e.getKey();
            try {
                Method setter = setterFor(raw, property);
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = fieldFor(raw, property);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(e.getValue(), field.getGenericType()));
                }
                // Properties the class does not have are skipped.
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Cannot set property " + property + " of " + raw.getName() + ": " + ex);
            }
        }
        return bean;
    }

    private static Method setterFor(Class<?> raw, String property) {
        for (Method m : raw.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1) continue;
            String name = m.getName();
            if (name.startsWith("set") && name.length() > 3 && Store.decapitalize(name.substring(3)).equals(property)) {
                return m;
            }
        }
        return null;
    }

    private static Field fieldFor(Class<?> raw, String property) {
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equals(property)) return f;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
