/*
 * Lists the three subscription roles. Each keeps a string identical to its constant name, and
 * toString returns that string.
 */
package ch.rentevel.shop;

public enum SubscriptionRole {
    ROLE_USER_RENTEVEL_COMFORT("ROLE_USER_RENTEVEL_COMFORT"),
    ROLE_USER_RENTEVEL_PLUS("ROLE_USER_RENTEVEL_PLUS"),
    ROLE_USER_RENTEVEL_MAX("ROLE_USER_RENTEVEL_MAX")
    ;

    private String jsonValue;

    SubscriptionRole(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @Override
    public String toString() {
        return jsonValue;
    }
}
