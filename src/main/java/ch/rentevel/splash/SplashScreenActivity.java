/*
 * Shows the splash layout and hands all decisions to a presenter, which is built with a model
 * whose dependencies come from the application's component graph. onCreate wires things in a fixed
 * order: build the presenter, set the layout, bind this view, init, then refresh session data from
 * the launch intent's extras. Navigation comes back through gotoActivity. The view is bound again
 * on every resume and unbound on destroy, so the presenter only talks to a live activity.
 */
package ch.rentevel.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.tracking.NetmetrixLogging;

public class SplashScreenActivity extends AppCompatActivity implements SplashMvp.View {

    protected SplashMvp.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is injected before it is passed to the presenter, so its fields are already
        // filled when init runs a few lines later.
        presenter = new SplashPresenter(inject(new SplashModel()), getApplicationContext());
        setContentView(R.layout.splashscreen_activity);
        presenter.bindView(this);
        presenter.init();
        presenter.refreshSessionData(this, getIntent().getExtras());
        // With no connected network, onCreate triggers navigation itself. With a connection, this
        // method does not call proceedToNextActivity.
        if (!isNetworkAvailable())
            presenter.proceedToNextActivity();
        NetmetrixLogging.getInstance().count();
    }

    private SplashMvp.Model inject(SplashModel model) {
        getComponent().inject(model);
        return model;
    }

    @Override
    protected void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    /**
     * Builds a new component on every call. The cast needs the application object to be a
     * RentevelApplication, otherwise it throws ClassCastException.
     */
    private SplashComponent getComponent() {
        RentevelApplication splashApp = (RentevelApplication) getApplicationContext();
        return DaggerSplashComponent
                .builder()
                .applicationComponent(splashApp.getApplicationComponent())
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already bound the view, so on first start bindView runs twice.
        presenter.bindView(this);
    }

    @Override
    public void gotoActivity(Class<? extends BaseActivity> toActivity) {
        startActivity(new Intent(this, toActivity));
        // Finishing removes the splash from the back stack, so Back from the target does not
        // return here.
        finish();
    }

    @Override
    public boolean isNetworkAvailable() {

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or an unconnected one all count as
        // offline.
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }
}
