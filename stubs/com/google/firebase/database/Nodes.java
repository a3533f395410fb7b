/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * The stored tree and its rules. A node is null (nothing), a String, Long, Double or Boolean, or
 * a map of key to non-null node (a TreeMap in key order, never empty). Nodes in the tree are never
 * changed in place: a write copies the maps on its path, so a snapshot can keep the node it was
 * given.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Nodes {

    private static final String FORBIDDEN = ".#$[]";

    /**
     * Keys that read as a 32-bit integer come first, in numeric order; the other keys follow in
     * string order.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer na = asIndex(a);
            Integer nb = asIndex(b);
            if (na != null && nb != null) {
                return na.compareTo(nb);
            }
            if (na != null) {
                return -1;
            }
            if (nb != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private Nodes() {
    }

    /** The key as an int when it is one written plainly ("7", "-3"; not "07" or "+7"). */
    static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? Integer.valueOf(n) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static TreeMap<String, Object> newMap() {
        return new TreeMap<String, Object>(KEY_ORDER);
    }

    static void checkKey(String key) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (FORBIDDEN.indexOf(c) >= 0 || c < 0x20 || c == 0x7f) {
                throw new DatabaseException("Invalid key: " + key
                        + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
            }
        }
    }

    /** base followed by the segments of pathString; empty segments ("a//b", "") are dropped. */
    static String[] append(String[] base, String pathString) {
        List<String> segments = new ArrayList<String>();
        Collections.addAll(segments, base);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                checkKey(segment);
                segments.add(segment);
            }
        }
        return segments.toArray(new String[segments.size()]);
    }

    /** True when one path is the other or lies under it. */
    static boolean related(String[] a, String[] b) {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    static Object get(Object node, String[] path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** A copy of node with value at path from index i on; maps left empty disappear. */
    static Object set(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        TreeMap<String, Object> copy = newMap();
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) node;
            copy.putAll(map);
        }
        Object child = set(copy.get(path[i]), path, i + 1, value);
        if (child == null) {
            copy.remove(path[i]);
        } else {
            copy.put(path[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        if (node instanceof Map) {
            return (Map<String, Object>) node;
        }
        return Collections.emptyMap();
    }

    /**
     * The child keys of node in a query's order: by key, or, with orderByChild, by the value at
     * that child path (see compareValues) and then by key.
     */
    static List<String> orderedKeys(Object node, final String[] orderByChild) {
        final Map<String, Object> children = children(node);
        List<String> keys = new ArrayList<String>(children.keySet());
        if (orderByChild != null) {
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int result = compareValues(get(children.get(a), orderByChild),
                            get(children.get(b), orderByChild));
                    return result != 0 ? result : KEY_ORDER.compare(a, b);
                }
            });
        }
        return keys;
    }

    /** null first, then false, true, numbers ascending, strings, and objects last. */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return ((Long) a).compareTo((Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
