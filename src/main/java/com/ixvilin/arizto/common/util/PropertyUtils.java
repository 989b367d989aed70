package com.ixvilin.arizto.common.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reflection helpers for the binding code.
 */
public class PropertyUtils {

    /**
     * The declared fields of start and of its superclasses, stopping before upTo (or at the top of
     * the hierarchy when upTo is not one of them). The fields of start come first.
     */
    public static List<Field> getFieldsUpTo(Class<?> start, Class<?> upTo) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> cl = start; cl != null && !cl.equals(upTo); cl = cl.getSuperclass()) {
            fields.addAll(Arrays.asList(cl.getDeclaredFields()));
        }
        return fields;
    }
}
