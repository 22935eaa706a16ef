package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Firebase's DataSnapshot (not served here): a key and its JSON value, which getValue maps
 * onto a class's fields by name.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject)
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String name = keys.next();
                children.add(new DataSnapshot(name, ((JSONObject) value).opt(name)));
            }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        try {
            return type.cast(convert(value, type));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map " + key + " to " + type, e);
        }
    }

    private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
        if (value == null || value == JSONObject.NULL)
            return null;
        if (type == String.class)
            return String.valueOf(value);
        if (!(value instanceof JSONObject))
            return value;
        Object object = type.getDeclaredConstructor().newInstance();
        // Sets declared fields, private ones too, whereas Firebase maps only public fields and
        // bean properties.
        for (Field field : type.getDeclaredFields()) {
            if (((JSONObject) value).has(field.getName())) {
                field.setAccessible(true);
                field.set(object, convert(((JSONObject) value).opt(field.getName()), field.getType()));
            }
        }
        return object;
    }
}
