/*
 * Wraps an Android AlertDialog with a themed builder that always has a close button. Callers can
 * add a neutral button, then must call createDialog before showDialog, or use createAndShowDialog
 * for both.
 */
package ch.rentevel.common.alertdialog

import android.app.AlertDialog
import android.content.Context

import ch.rentevel.R

class GenericAlertDialog(val context: Context, dialogTitle: String, dialogBody: String) {
    /**
     * Stays uninitialized until createDialog runs, so calling showDialog first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog

    val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.RentevelAlertDialogTheme)
            .setTitle(dialogTitle)
            .setMessage(dialogBody)
            .setPositiveButton(context.getString(R.string.prestitial_close)) { _, _ -> }

    /**
     * Call this before createDialog, because a dialog already created from the builder does not
     * pick up later button changes.
     */
    fun setCustomButton(buttonTitle: String, genericAlertDialogCallback: GenericAlertDialogCallback) {
        builder.setNeutralButton(buttonTitle) { _, _ -> genericAlertDialogCallback.customButtonClicked() }
    }

    fun createDialog() {
        dialog = builder.create()
    }

    fun showDialog() {
        dialog.show()
    }

    fun createAndShowDialog() {
        createDialog()
        showDialog()
    }
}
