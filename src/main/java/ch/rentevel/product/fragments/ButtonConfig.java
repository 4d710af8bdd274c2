/*
 * Mutable settings for a button: tag, text, text color, enabled state and two visibility values,
 * each stored by a setter and returned by its getter; fields never set stay null, 0 or false.
 */
package ch.rentevel.product.fragments;

public class ButtonConfig {

    private String buttonTag;

    private int visibility;

    private int buttonText;

    private int buttonYourSubscriptionVisibility;

    private boolean enabled;

    private int buttonTextColor;

    public void setButtonTag(String buttonTag) {
        this.buttonTag = buttonTag;
    }

    public String getButtonTag() {
        return buttonTag;
    }

    /**
     * Stores the value that getVisibility returns; there is no separate order-now field.
     */
    public void setOrderNowVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setButtonText(int buttonText) {
        this.buttonText = buttonText;
    }

    public int getButtonText() {
        return buttonText;
    }

    /**
     * Kept apart from the visibility field, so the two values are set independently.
     */
    public void setButtonYourSubscriptionVisibility(int buttonYourSubscriptionVisibility) {
        this.buttonYourSubscriptionVisibility = buttonYourSubscriptionVisibility;
    }

    public int getButtonYourSubscriptionVisibility() {
        return buttonYourSubscriptionVisibility;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }
}
