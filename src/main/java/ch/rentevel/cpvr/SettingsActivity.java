/*
 * Screen for the community settings. It shows two switches and a leave button, and passes every
 * user action to an injected presenter. onCreate binds the presenter and calls init(). The
 * presenter later calls initViews with the fetched values and drives the spinner while the user
 * leaves the community.
 */
package ch.rentevel.cpvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;

import javax.inject.Inject;

/**
 * Community settings screen: e-mail notifications, friendship auto-accept
 * and leaving the community.
 */

public class SettingsActivity extends AutoInjectingActivity implements SettingsMvp.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cpvr_settings_layout);

        // Looked up before presenter.init(), because the presenter may call showLoading or
        // hideLoading afterwards.
        spinner = findViewById(R.id.spinner);

        setTitle(R.string.title_activity_community);
        setupToolbar(true, 0);

        // Binding must come before init() so the fetch callback finds a view. onDestroy unbinds,
        // which cancels the presenter's and the model's subscriptions.
        presenter.bindView(this);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    /**
     * Each checked state is set before its listener is attached, so the initial values do not send
     * setting updates back to the server.
     */
    @Override
    public void initViews(boolean emailNotifications, boolean autoAccept) {
        SwitchCompat emailNotificationSwitch = findViewById(R.id.email_notifications);
        emailNotificationSwitch.setChecked(emailNotifications);
        emailNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                presenter.onEmailNotificationChanged(isChecked));

        SwitchCompat autoAcceptSwitch = findViewById(R.id.friendship_auto_accept);
        autoAcceptSwitch.setChecked(autoAccept);
        autoAcceptSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                presenter.onFriendshipSettingChanged(isChecked));

        Button leaveCommunityButton = findViewById(R.id.leave);
        leaveCommunityButton.setOnClickListener(view -> presenter.onLeaveClicked());
    }

    @Override
    public void gotoCommunityJoinModal() {
        startActivity(new Intent(getApplicationContext(), JoinModalActivity.class));
        finish();
    }


    @Override
    public void showLoading() {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        spinner.setVisibility(View.GONE);
    }


    /**
     * Assigned directly by SettingsActivity_MembersInjector, so it cannot be private.
     */
    @Inject
    protected SettingsMvp.Presenter presenter;

    protected ProgressBar spinner;

    /**
     * Builds the component on top of the application component and injects the presenter into this
     * activity.
     */
    @Override
    protected void injectDependencies() {
        DaggerComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .inject(this);
    }
}
