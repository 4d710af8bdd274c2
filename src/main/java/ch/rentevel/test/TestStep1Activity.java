/*
 * Test screen that checks Parcelable round trips through Intent extras. createRegularIntent packs
 * a Foo inside a nested Bundle next to a Broadcast. onCreate reads both back and logs the Foo, and
 * the button forwards the Broadcast to TestStep2Activity.
 */
package ch.rentevel.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

public class TestStep1Activity extends AutoInjectingActivity {

    private static final String TAG = TestStep1Activity.class.getSimpleName();

    private Broadcast broadcast;

    /**
     * broadcast must be non-null, since its title is logged before the Intent is built; Foo(555)
     * goes in a Bundle stored under "bundle", not directly as an extra.
     */
    public static Intent createRegularIntent(Context context, Broadcast broadcast) {
        LogWrapper.d(TAG, "createRegularIntent:" + broadcast.getTitle());
        Bundle bundle = new Bundle();
        bundle.putParcelable("foo", new Foo(555));

        Intent intent = new Intent(context, TestStep1Activity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("broadcast", broadcast);
        return intent;
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_parcel_activity);
        findViewById(R.id.button).setOnClickListener(v -> onClick());
        // Throws if the screen was started with no extras at all, and the cast expects the
        // "broadcast" extra to hold a Broadcast.
        broadcast = (Broadcast) getIntent().getExtras().get("broadcast");

        LogWrapper.d(TAG, "fromIntent:" + readFromIntent());
    }

    private Foo readFromIntent() {
        final Intent intent = getIntent();
        final Bundle bundleExtra = intent.getBundleExtra("bundle");
        // Works only for Intents built by createRegularIntent; otherwise getBundleExtra returns
        // null and this line throws.
        return bundleExtra.getParcelable("foo");
    }

    public void onClick() {
        final Intent intent = new Intent(this, TestStep2Activity.class);
        intent.putExtra("broadcast", broadcast);
        startActivity(intent);
    }
}
