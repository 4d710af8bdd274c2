/*
 * Test screen that reads the Broadcast forwarded by TestStep1Activity into a field; onClick starts
 * another instance of this screen carrying the same Broadcast.
 */
package ch.rentevel.test;

import android.content.Intent;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.broadcasts.entities.Broadcast;

public class TestStep2Activity extends AutoInjectingActivity {

    private Broadcast broadcast;

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_parcel_activity);
        broadcast = readFromIntent();
    }

    private Broadcast readFromIntent() {
        final Intent intent = getIntent();
        // Returns null when the extra is absent; the key must match the one TestStep1Activity
        // writes.
        return intent.getParcelableExtra("broadcast");
    }

    public void onClick() {
        final Intent intent = new Intent(this, TestStep2Activity.class);
        intent.putExtra("broadcast", broadcast);
        startActivity(intent);
    }
}
