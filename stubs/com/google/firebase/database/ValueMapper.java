/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * Turns the values the app writes into stored nodes (see Nodes) and stored nodes back into plain
 * values or into the app's classes.
 *
 * Written: null (removes), String, Boolean, Integer and Long (kept as Long), Float and Double
 * (kept as Double, or as Long when whole), Maps with String keys, Lists and other Collections
 * (kept as a map "0", "1", ...), and objects: the properties named by their public getters (getX,
 * or isX for a boolean) and their public fields, less any marked @Exclude. Null properties, null
 * entries and empty maps are left out, as is an object with nothing in it.
 *
 * Read: into the same kinds of values, and into a class with a no-argument constructor through its
 * public setters and public fields, using their generic types for Lists, Maps and nested classes.
 * A stored key with no matching property is logged, unless the class has @IgnoreExtraProperties.
 */
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts app values to the sorted-map nodes kept in the tree, and converts nodes back. On the
 * way in, toNode recurses through maps, collections and object properties, normalising numbers and
 * passing each child through put, so null children never reach the tree and empty containers
 * collapse to null. On the way out, fromNode dispatches on the requested reflective Type and
 * recurses through toMap, toList and toBean, passing generic argument types down so nested
 * elements get their declared types. toList reuses the same asList index rule that toPlain applies
 * for Object. Each class's properties are worked out once into a Bean, kept in a static concurrent
 * map that both directions share.
 */
final class ValueMapper {

    private static final String TAG = "FirebaseDatabase";

    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<Class<?>, Bean>();

    private ValueMapper() {
    }

    // ---- writing ----

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = Nodes.newMap();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                Nodes.checkKey(key);
                if (key.isEmpty()) {
                    throw new DatabaseException("Keys must not be empty");
                }
                put(map, key, toNode(entry.getValue()));
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> map = Nodes.newMap();
            int index = 0;
            for (Object element : (Collection<?>) value) {
                put(map, String.valueOf(index++), toNode(element));
            }
            return map.isEmpty() ? null : map;
        }
        // Enums and arrays fall through to this object path and are written from their public
        // getters and fields, unlike Firebase, which writes an enum as its name and rejects
        // arrays.
        Bean bean = bean(value.getClass());
        TreeMap<String, Object> map = Nodes.newMap();
        for (Map.Entry<String, Method> getter : bean.getters.entrySet()) {
            put(map, getter.getKey(), toNode(invoke(getter.getValue(), value)));
        }
        for (Map.Entry<String, Field> field : bean.fields.entrySet()) {
            if (!bean.getters.containsKey(field.getKey())) {
                put(map, field.getKey(), toNode(read(field.getValue(), value)));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object node) {
        if (node != null) {
            map.put(key, node);
        }
    }

    // ---- reading ----

    /**
     * The node as plain values: leaves as they are, a map as a HashMap, or as an ArrayList (null
     * where an index is missing) when all its keys are indexes 0 and up and more than half of the
     * indexes up to the largest are present.
     */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = Nodes.children(node);
        List<Object> list = asList(map);
        if (list != null) {
            List<Object> plain = new ArrayList<Object>(list.size());
            for (Object element : list) {
                plain.add(toPlain(element));
            }
            return plain;
        }
        Map<String, Object> plain = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            plain.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    /** The children as a list by index when the map reads as one (see toPlain), else null. */
    private static List<Object> asList(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            Integer index = Nodes.asIndex(key);
            if (index == null || index < 0) {
                return null;
            }
            max = Math.max(max, index);
        }
        if (map.size() * 2L <= max + 1L) {
            return null;
        }
        List<Object> list = new ArrayList<Object>(max + 1);
        for (int i = 0; i <= max; i++) {
            list.add(map.get(String.valueOf(i)));
        }
        return list;
    }

    static Object fromNode(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                if (arguments[0] != String.class) {
                    throw new DatabaseException("Only Maps with string keys are supported, but "
                            + type + " was found");
                }
                return toMap(node, raw, arguments[1]);
            }
            if (Collection.class.isAssignableFrom(raw)) {
                return toList(node, raw, arguments[0]);
            }
            return fromNode(node, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return toPlain(node);
        }
        if (c == String.class) {
            if (node instanceof String) {
                return node;
            }
            throw failed(node, "String");
        }
        if (c == Boolean.class || c == boolean.class) {
            if (node instanceof Boolean) {
                return node;
            }
            throw failed(node, "boolean");
        }
        if (c == Long.class || c == long.class || c == Integer.class || c == int.class) {
            return toWholeNumber(node, c);
        }
        if (c == Double.class || c == double.class || c == Float.class || c == float.class) {
            if (!(node instanceof Number)) {
                throw failed(node, c.getSimpleName());
            }
            double d = ((Number) node).doubleValue();
            return c == Float.class || c == float.class ? Float.valueOf((float) d)
                    : Double.valueOf(d);
        }
        if (Map.class.isAssignableFrom(c)) {
            return toMap(node, c, Object.class);
        }
        if (Collection.class.isAssignableFrom(c)) {
            return toList(node, c, Object.class);
        }
        return toBean(node, c);
    }

    private static DatabaseException failed(Object node, String typeName) {
        return new DatabaseException("Failed to convert value of type "
                + node.getClass().getName() + " to " + typeName);
    }

    private static Object toWholeNumber(Object node, Class<?> c) {
        // Only a stored Long converts here, so a Double node read into long or int throws, unlike
        // Firebase, which also converts a Double node that is within range.
        if (!(node instanceof Long)) {
            throw failed(node, c.getSimpleName());
        }
        long n = (Long) node;
        if (c == Long.class || c == long.class) {
            return n;
        }
        if (n < Integer.MIN_VALUE || n > Integer.MAX_VALUE) {
            throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
        }
        return (int) n;
    }

    private static Map<String, Object> toMap(Object node, Class<?> raw, Type valueType) {
        if (!(node instanceof Map)) {
            throw new DatabaseException("Expected a Map while deserializing, but got a "
                    + node.getClass().getName());
        }
        Map<String, Object> result = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
                ? new HashMap<String, Object>() : newInstance(raw);
        for (Map.Entry<String, Object> entry : Nodes.children(node).entrySet()) {
            result.put(entry.getKey(), fromNode(entry.getValue(), valueType));
        }
        return result;
    }

    private static Collection<Object> toList(Object node, Class<?> raw, Type elementType) {
        List<Object> elements = node instanceof Map ? asList(Nodes.children(node)) : null;
        if (elements == null) {
            throw new DatabaseException("Expected a List while deserializing, but got a "
                    + (node instanceof Map ? "HashMap" : node.getClass().getName()));
        }
        Collection<Object> result = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
                ? new ArrayList<Object>() : ValueMapper.<Collection<Object>>newInstance(raw);
        for (Object element : elements) {
            result.add(fromNode(element, elementType));
        }
        return result;
    }

    private static Object toBean(Object node, Class<?> c) {
        if (!(node instanceof Map)) {
            throw new DatabaseException("Can't convert object of type "
                    + node.getClass().getName() + " to type " + c.getName());
        }
        Bean bean = bean(c);
        Object instance = newInstance(c);
        for (Map.Entry<String, Object> entry : Nodes.children(node).entrySet()) {
            String name = entry.getKey();
            Method setter = bean.setters.get(name);
            Field field = bean.fields.get(name);
            if (setter != null) {
                Object value = fromNode(entry.getValue(), setter.getGenericParameterTypes()[0]);
                invoke(setter, instance, value);
            } else if (field != null && !Modifier.isFinal(field.getModifiers())) {
                write(field, instance, fromNode(entry.getValue(), field.getGenericType()));
            } else if (!bean.excluded.contains(name) && !bean.ignoreExtra) {
                Log.w(TAG, "No setter/field for " + name + " found on class " + c.getName());
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName()
                    + " does not define a no-argument constructor");
        } catch (InvocationTargetException e) {
            throw new DatabaseException("Could not create " + c.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + c.getName(), e);
        }
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new DatabaseException("Calling " + method + " failed", cause);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Calling " + method + " failed", e);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Calling " + method + " failed", e);
        }
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Reading " + field + " failed", e);
        }
    }

    private static void write(Field field, Object target, Object value) {
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Setting " + field + " failed", e);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Setting " + field + " failed", e);
        }
    }

    // ---- the properties of a class ----

    private static Bean bean(Class<?> c) {
        Bean bean = BEANS.get(c);
        if (bean == null) {
            bean = new Bean(c);
            BEANS.put(c, bean);
        }
        return bean;
    }

    private static final class Bean {
        final Map<String, Method> getters = new TreeMap<String, Method>();
        final Map<String, Method> setters = new HashMap<String, Method>();
        final Map<String, Field> fields = new TreeMap<String, Field>();
        final Set<String> excluded = new HashSet<String>();
        final boolean ignoreExtra;

        Bean(Class<?> c) {
            ignoreExtra = c.isAnnotationPresent(IgnoreExtraProperties.class);
            for (Method method : c.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.isBridge()
                        || method.isSynthetic() || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = method.getName();
                int params = method.getParameterTypes().length;
                Class<?> returns = method.getReturnType();
                // Property names come only from the method name here, unlike Firebase, which also
                // honours @PropertyName on getters, setters and fields.
                String property = null;
                Map<String, Method> into = null;
                if (params == 0 && returns != void.class && name.startsWith("get")
                        && name.length() > 3) {
                    property = propertyName(name.substring(3));
                    into = getters;
                } else if (params == 0 && (returns == boolean.class || returns == Boolean.class)
                        && name.startsWith("is") && name.length() > 2) {
                    property = propertyName(name.substring(2));
                    into = getters;
                } else if (params == 1 && name.startsWith("set") && name.length() > 3) {
                    property = propertyName(name.substring(3));
                    into = setters;
                }
                if (property == null) {
                    continue;
                }
                if (method.isAnnotationPresent(Exclude.class)) {
                    excluded.add(property);
                } else if (!into.containsKey(property)) {
                    method.setAccessible(true);
                    into.put(property, method);
                }
            }
            for (Field field : c.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                if (field.isAnnotationPresent(Exclude.class)) {
                    excluded.add(field.getName());
                } else if (!fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            getters.keySet().removeAll(excluded);
            setters.keySet().removeAll(excluded);
            fields.keySet().removeAll(excluded);
        }

        private static String propertyName(String suffix) {
            return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
        }
    }
}
