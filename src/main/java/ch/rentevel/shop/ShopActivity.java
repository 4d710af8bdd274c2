/*
 * Lets the user pick one of three abo cards (max, comfort, plus) and opens the matching web shop
 * through WebViewActivity. Anonymous users go to login first, carrying the chosen abo in a bundle.
 * When a result intent comes back holding that bundle, onActivityResult opens the shop the user
 * picked. The card button texts are set once in onCreate from the current user's tier.
 */
package ch.rentevel.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ch.rentevel.R;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.webview.WebViewActivity;

public class ShopActivity extends AutoInjectingActivity {

    /**
     * onActivityResult reads the bundle extra under KEY_DATA and the abo string under KEY_ABO
     * inside it.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_ABO = "abo";
    /**
     * These tokens are the values startWebShop switches on; any other string opens nothing.
     */
    private static final String ABO_MAX = "max";
    private static final String ABO_COMFORT = "comfort";
    private static final String ABO_PLUS = "plus";

    private ShopButton maxButton;
    private ShopButton comfortButton;
    private ShopButton plusButton;

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity);
        setupToolbar(true, 0);

        maxButton = findViewById(R.id.max_card);
        maxButton.setOnClickListener(new RedirectingListener(ABO_MAX));

        comfortButton = findViewById(R.id.comfort_card);
        comfortButton.setOnClickListener(new RedirectingListener(ABO_COMFORT));

        plusButton = findViewById(R.id.plus_card);
        plusButton.setOnClickListener((new RedirectingListener(ABO_PLUS)));

        setTitles();

    }

    private User currentUser(){
        return getRentevelApplication().getApplicationComponent().getAuthenticationManager().getUserContainer().getCurrentUser();
    }

    /**
     * Sets each card's text from the user's tier: for a comfort user, max shows upgrade, comfort
     * shows adjust and plus shows downgrade. A user who is none of the three keeps the texts from
     * the layout.
     */
    private void setTitles(){
        String upgrade = getString(R.string.shop_button_upgrade);
        String downgrade = getString(R.string.shop_button_downgrade);
        String adjust = getString(R.string.shop_button_adjust);
        if(currentUser().isMaxUser()){
            maxButton.setTitle(adjust);
            comfortButton.setTitle(downgrade);
            plusButton.setTitle(downgrade);
        }else if(currentUser().isComfortUser()){
            maxButton.setTitle(upgrade);
            comfortButton.setTitle(adjust);
            plusButton.setTitle(downgrade);
        }else if(currentUser().isPlusUser()){
            maxButton.setTitle(upgrade);
            comfortButton.setTitle(upgrade);
            plusButton.setTitle(adjust);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data != null) {
            Bundle bundle = data.getBundleExtra(KEY_DATA);
            if(bundle != null) {
                String value = bundle.getString(KEY_ABO);
                if(value != null) {
                    startWebShop(value);
                }
            }
        }
    }

    private void startWebShop(String abo){
        // Callers pass only non-null values (the constants or a string already null-checked); a
        // null would make this String switch throw NullPointerException.
        switch (abo){
            case ABO_MAX:
                WebViewActivity.startMaxShop(getApplicationContext());
                break;
            case ABO_COMFORT:
                WebViewActivity.startComfortShop(getApplicationContext());
                break;
            case ABO_PLUS:
                WebViewActivity.startPlusShop(getApplicationContext());
                break;
        }
    }

    /**
     * One listener per card, each bound to that card's abo token.
     */
    private class RedirectingListener implements View.OnClickListener{

        private String abo;

        RedirectingListener(String abo){
            this.abo = abo;
        }

        private User getUser(){
            return getRentevelApplication().getApplicationComponent().getAuthenticationManager().getUserContainer().getCurrentUser();
        }

        @Override
        public void onClick(View view) {
            // The user is read at click time, so a login that finished since onCreate changes the
            // path taken.
            if(getUser().isAnonymous()){
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ABO, abo);
                // the chosen abo comes back in onActivityResult to open its shop after login
                startActivityForResult(LoginRegisterActivity.createLoginIntent(getApplicationContext(), bundle), 201);
            }else{
                startWebShop(abo);
            }

        }
    }
}
