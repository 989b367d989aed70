package com.ixvilin.arizto.common.util;

/**
 * Emptiness checks that take any object: null, an empty CharSequence or an object whose string
 * form is empty counts as empty.
 */
public class StringUtils {

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
