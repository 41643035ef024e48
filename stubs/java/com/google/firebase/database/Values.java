// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): turns written
// values into plain trees (TreeMap of String to Long, Double, Boolean, String or a tree) and back.
// App objects go through their fields with Gson; GenericJson models go through their own JSON.
package com.google.firebase.database;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.gson.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Firebase key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asIndex(a);
        Integer y = asIndex(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private Values() {
    }

    /** orderByChild order: null, false, true, numbers, strings, then objects. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        return value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }

    @SuppressWarnings("unchecked")
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof GenericJson) {
            try {
                return toPlain(gson.fromJson(GsonFactory.getDefaultInstance().toString(value), Object.class));
            } catch (IOException e) {
                throw new DatabaseException("Can't convert " + value.getClass().getName(), e);
            }
        }
        if (value instanceof Map || value instanceof Collection) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            if (value instanceof Map) {
                for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                    putPlain(map, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                int index = 0;
                for (Object item : (Collection<Object>) value) {
                    putPlain(map, String.valueOf(index++), item);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // Gson builds the tree from all of an object's fields, private ones included, while the
        // real client maps public fields and getters and honours its own property annotations.
        return toPlain(gson.fromJson(gson.toJson(value), Object.class));
    }

    private static void putPlain(Map<String, Object> map, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            map.put(key, plain);
        }
    }

    /** A plain tree as the real client's getValue() gives it: nodes keyed 0..n-1 become lists. */
    @SuppressWarnings("unchecked")
    static Object toJava(Object plain) {
        if (!(plain instanceof Map)) {
            return plain;
        }
        Map<String, Object> map = (Map<String, Object>) plain;
        int max = -1;
        for (String key : map.keySet()) {
            Integer index = asIndex(key);
            max = index == null || index < 0 ? Integer.MAX_VALUE : Math.max(max, index);
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toJava(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), toJava(entry.getValue()));
        }
        return result;
    }

    static <T> T fromPlain(Object plain, Class<T> type) {
        if (plain == null) {
            return null;
        }
        Object java = toJava(plain);
        if (type == Object.class) {
            return type.cast(java);
        }
        try {
            if (GenericJson.class.isAssignableFrom(type)) {
                return GsonFactory.getDefaultInstance().fromString(gson.toJson(java), type);
            }
            return gson.fromJson(gson.toJsonTree(java), type);
        } catch (IOException | RuntimeException e) {
            throw new DatabaseException("Can't convert to " + type.getName(), e);
        }
    }

    private static Integer asIndex(String key) {
        if (key.length() > 11) {
            return null;
        }
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
