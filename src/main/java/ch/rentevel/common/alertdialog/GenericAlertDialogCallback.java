package ch.rentevel.common.alertdialog;

/**
 * Called when the custom (neutral) button of a GenericAlertDialog is pressed.
 */
public interface GenericAlertDialogCallback {
    void customButtonClicked();
}
