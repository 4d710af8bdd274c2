package com.cyvinex.ssa;

/**
 * A custom parameter the configuration allows on Init events, read from JSON by Gson:
 * {"name": "...", "pattern": "...", "required": true}. Without a pattern any value is valid.
 * <p/>
 * Gson fills the fields by reflection.
 */
class CustomParam {

    String name;
    String pattern;
    boolean required;

    boolean accepts(Object value) {
        if (value == null) {
            return false;
        }
        if (pattern == null || pattern.isEmpty()) {
            return true;
        }
        try {
            return String.valueOf(value).matches(pattern);
        } catch (RuntimeException e) {
            // A pattern the configuration got wrong cannot validate anything.
            return false;
        }
    }
}
