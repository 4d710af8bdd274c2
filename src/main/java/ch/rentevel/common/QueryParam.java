package ch.rentevel.common;

/**
 * Values of REST query parameters. Flags are sent as "1" and "0", like stream=1 or all=1.
 */
public class QueryParam {

    private QueryParam() {
    }

    public static String valueOf(boolean flag) {
        return flag ? "1" : "0";
    }
}
