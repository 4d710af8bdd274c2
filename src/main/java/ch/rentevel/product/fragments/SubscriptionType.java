/*
 * Names the three tiers; ordinals 0, 1 and 2 match Subscription's COMFORT, PLUS and FREE.
 */
package ch.rentevel.product.fragments;

public enum SubscriptionType {
    COMFORT,
    PLUS,
    FREE
}
