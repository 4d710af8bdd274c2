package ch.rentevel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

class Utils {

    /**
     * Reads the result code from the "post_redirection" extra.
     *
     * @param intent the intent
     * @return the result code, {@link Activity#RESULT_OK} if none is set
     */
    static int getResultCode(Intent intent) {
        // A missing extra reads as 0 and becomes RESULT_OK. An explicit 0, which is
        // RESULT_CANCELED, also becomes RESULT_OK.
        int resultCode = intent.getIntExtra("post_redirection", 0);
        if (resultCode == 0) {
            resultCode = Activity.RESULT_OK;
        }
        return resultCode;
    }

    /**
     * Forwards only the "data" bundle, which is null when the incoming intent has none.
     */
    static Intent getResultIntent(Intent intent) {
        Bundle bundleExtra = intent.getBundleExtra("data");
        Intent mIntent = new Intent();
        mIntent.putExtra("data", bundleExtra);
        return mIntent;
    }

}
