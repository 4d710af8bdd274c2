/*
 * Ignores the first item-selected callback each instance gets and passes every later one to
 * onItemSelectedInternal.
 */
package ch.rentevel.settings;

import android.view.View;
import android.widget.AdapterView;

public abstract class FixedItemSelectedListener implements AdapterView.OnItemSelectedListener {

  private boolean isEnabled = false;

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    // The flag never resets: calls for positions 0, 2, 1 pass on only 2 and 1.
    if (!isEnabled) {
      isEnabled = true;
    } else {
      onItemSelectedInternal(adapterView, view, position, id);
    }
  }

  protected abstract void onItemSelectedInternal(AdapterView<?> adapterView, View view, int position, long id);

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }
}
