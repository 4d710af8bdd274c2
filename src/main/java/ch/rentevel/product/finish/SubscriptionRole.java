/*
 * Lists the two subscription roles; toString returns each constant's stored JSON text, which here
 * is identical to its name.
 */
package ch.rentevel.product.finish;

public enum SubscriptionRole {
    ROLE_USER_RENTEVEL_COMFORT("ROLE_USER_RENTEVEL_COMFORT"), ROLE_USER_RENTEVEL_PLUS("ROLE_USER_RENTEVEL_PLUS");

    private String jsonValue;

    SubscriptionRole(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    @Override
    public String toString() {
        return jsonValue;
    }
}
