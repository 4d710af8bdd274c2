/*
 * Shows downloads only to users with full access: after injecting the user container from the
 * downloads component, onCreate checks the current user and sends anonymous or basic users to the
 * upsell screen. On resume it marks the downloads entry in the side menu.
 */
package ch.rentevel.pvr.downloads;

import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;

import javax.inject.Inject;

public class DownloadsActivity extends BaseActivity {
  @Inject UserContainer userContainer;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.downloads_activity);

    RentevelApplication.downloadsComponent.inject(this);

    User u = this.userContainer.getCurrentUser();
    // finish() does not return from onCreate, so the drawer and toolbar are still set up before
    // the activity closes.
    if (!hasAccess(u)) {
      Intent upsell = new Intent(this, UpsellRenderingActivity.class);
      upsell.putExtra("upsell", "DownloadsActivityUpsellModel");
      startActivity(upsell);
      finish();
    }

    initLeftDrawer();
    setupToolbar();
  }

  private boolean hasAccess(User user) {
    return !user.isAnonymous() && !user.isBasicUser();
  }

  @Override protected void onResume() {
    super.onResume();
    menuFragment.markSelectedMenuItem("downloads");
  }
}
