/*
 * Shows the registration form, gathers its input and hands it to a RegisterMvp.Presenter, which
 * validates, registers and calls back through the RegisterMvp.View methods. onCreate injects the
 * tracker and presenter and binds this view, and onDestroy unbinds it. onCreateView inflates the
 * layout and then initViews wires the fields, so the field references are set only after
 * inflation. Pressing register runs validateAndRegister, which marks each field the validator
 * reports and submits only a valid form. Server-side failures arrive later through
 * invalidateField, showError or showNetworkError.
 */
package ch.rentevel.login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.Gender;
import ch.rentevel.user.GenderArrayAdapter;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class RegisterFragment extends Fragment implements RegisterMvp.View {

    private static final String TAG = "RegisterFragment";
    /**
     * Root of the inflated layout. initViews looks up every field from it, so it must be set
     * before initViews runs.
     */
    private View registerView;
    private EditText usernameField;
    private EditText emailField;
    private EditText passwordField;
    private ImageView passwordVisibilityIcon;
    private TextView birthdayField;
    private CheckBox dailyTvField;
    private CheckBox productInfoField;
    private AnalyticsTracker analyticsTracker;
    private RegisterMvp.Presenter presenter;
    private Spinner genderSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because bindView below is called on the presenter that
        // injection sets.
        getComponent().inject(this);
        presenter.bindView(this);
    }

    @Inject
    void injectTrackers(AnalyticsTracker tracker) {
        analyticsTracker = tracker;
    }

    @Inject
    protected void injectPresenter(RegisterMvp.Presenter presenter) {
        this.presenter = presenter;
    }

    private AuthenticationActivityComponent getComponent() {
        return LoginRegisterActivity.createActivityComponent(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        registerView = inflater.inflate(R.layout.user_register_fragment, container, false);
        initViews();
        return registerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSupportActionBar() can return null. The resulting NullPointerException is logged and
        // the title is left unchanged, and screen tracking below still runs.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.register_title));
        } catch (NullPointerException e) {
            LogWrapper.e(TAG, "Register Fragment resume exception" + e);
        }
        analyticsTracker.trackScreen(R.string.ga_register_screen);
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        presenter.hideKeyboard(getActivity());
        super.onPause();
    }

    private void initViews() {

        GenderArrayAdapter genderArrayAdapter = new GenderArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item);
        genderSelect = registerView.findViewById(R.id.gender_select);
        genderSelect.setAdapter(genderArrayAdapter);
        genderSelect.setSelection(genderArrayAdapter.getCount());

        usernameField = registerView.findViewById(R.id.username);
        usernameField.addTextChangedListener(new ErrorResetingWatcher(usernameField));

        passwordField = registerView.findViewById(R.id.password);
        passwordField.addTextChangedListener(new ErrorResetingWatcher(passwordField));
        // Giving the password field the username field's typeface keeps the two fields alike,
        // since a password input type can switch it to monospace.
        passwordField.setTypeface(usernameField.getTypeface());

        emailField = registerView.findViewById(R.id.email);
        emailField.addTextChangedListener(new ErrorResetingWatcher(emailField));

        birthdayField = registerView.findViewById(R.id.birthday);
        birthdayField.setOnClickListener(view -> showDatePickerDialog());
        birthdayField.addTextChangedListener(new ErrorResetingWatcher(birthdayField));

        passwordVisibilityIcon = registerView.findViewById(R.id.password_visibility_switch);
        passwordVisibilityIcon.setOnClickListener(view -> togglePasswordVisibilityIcon());

        dailyTvField = registerView.findViewById(R.id.daily_tv_newsletter);
        // Both newsletter boxes start checked. validateAndRegister passes their states to register
        // unchanged.
        dailyTvField.setChecked(true);
        productInfoField = registerView.findViewById(R.id.product_info_newsletter);
        productInfoField.setChecked(true);
        TextView agbText=registerView.findViewById(R.id.agbText);
        agbText.setOnClickListener(view -> presenter.gotoAgbView());
        Button registerBtn = registerView.findViewById(R.id.button_register);
        registerBtn.setOnClickListener(view -> {
            validateAndRegister();
        });

    }

    @Override
    public void onDestroy() {
        // Unbinding clears the presenter's view, and the presenter skips its callbacks when the
        // view is null. Results arriving after destroy therefore do not touch this fragment.
        presenter.unBindView();
        super.onDestroy();
    }

    private void togglePasswordVisibilityIcon() {
        // The icon's activated state records whether the password is visible. It is flipped first,
        // and the input type then follows it.
        passwordVisibilityIcon.setActivated(!passwordVisibilityIcon.isActivated());
        if (passwordVisibilityIcon.isActivated()) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can reset the typeface, so it is copied again after every
        // toggle.
        passwordField.setTypeface(usernameField.getTypeface());
    }

    private void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's month and day, 25 years back.
        int year = c.get(Calendar.YEAR) - 25;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Samsung devices on API 21-22 get the Holo dialog theme as a workaround

        if(isBrokenSamsungDevice()) {
            new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, (view, selectedYear, selectedMonth, dayOfMonth) -> {
                // DatePickerDialog months are zero-based, hence the +1. No zero padding is added,
                // so day 5 of month index 2 becomes 5.3.<year>. With a four-digit year that is at
                // least 8 characters, which passes RegisterValidator's minimum of 7.
                String date = String.format(Locale.getDefault(), "%d.%d.%d", dayOfMonth, selectedMonth+1, selectedYear);
                birthdayField.setText(date);
            }, year, month, day).show();
            LogWrapper.e(TAG, "theme holo");
        }else {
            new DatePickerDialog(getContext(), (view, selectedYear, selectedMonth, dayOfMonth) -> {
                // Same formatting as the themed branch, so both dialogs fill the birthday field
                // identically.
                String date = String.format(Locale.getDefault(), "%d.%d.%d", dayOfMonth, selectedMonth+1, selectedYear);
                birthdayField.setText(date);
            }, year, month, day).show();
        }
    }

    private boolean isBrokenSamsungDevice() {
        // Requires a case-insensitive manufacturer match and an SDK level inside the inclusive
        // range checked by isBetweenAndroidVersions.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(
            int min,
            int max) {
        // Both bounds are inclusive. With LOLLIPOP and LOLLIPOP_MR1 the check holds for SDK 21 and
        // 22 only.
        return Build.VERSION.SDK_INT >= min &&
                Build.VERSION.SDK_INT <= max;
    }

    private void validateAndRegister() {

        presenter.hideKeyboard(getActivity());

        // Only the username is trimmed. Password, email and birthday are validated and sent
        // exactly as typed.
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();
        String email = emailField.getText().toString();
        String birthday = birthdayField.getText().toString();
        String gender = getGender();

        // The loop below treats a null message as a field that passed.
        Validator validator = presenter.validate(username, password, email, birthday, gender);

        String[] fields = new String[]{FIELD_USERNAME, FIELD_PASSWORD,
                FIELD_EMAIL, FIELD_BIRTHDAY, FIELD_GENDER};

        for (String field : fields) {
            String message = validator.getMessage(field);
            if (message != null) {
                // getField returns null for unknown names. The gender Spinner is not a TextView,
                // so it gets the error background but no setError text.
                View viewField = getField(field);
                if (viewField != null) {
                    viewField.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
                    if (viewField instanceof TextView) {
                        ((TextView) viewField).setError(message);
                    }
                }
            }
        }

        // Registration is sent only when validation passed, and the tracking event is recorded
        // just before the request.
        if (validator.isValid()) {
            analyticsTracker.trackEvent(R.string.ga_register_screen, R.string.ga_register_screen_click_register);
            presenter.register(username, password, email, birthday, gender, getValue(dailyTvField), getValue(productInfoField));
        }

    }

    private boolean getValue(CheckBox field) {
        return field.isChecked();
    }

    private String getGender() {
        // The selected item is cast to Gender, so the spinner's adapter must hold Gender items.
        return ((Gender) genderSelect.getSelectedItem()).getId();
    }

    @Override
    public void invalidateField(String fieldName, String errorMessage) {
        // Called by the presenter for server-side conflicts. The message goes to a toast, and the
        // field only gets the error background, without setError text.
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();

        View viewField = getField(fieldName);
        if (viewField != null) {
            viewField.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
        }
    }

    private View getField(String field) {
        // Maps the RegisterMvp.View field keys to their views. Any other name yields null, which
        // both callers check.
        switch (field) {
            case FIELD_USERNAME:
                return usernameField;
            case FIELD_PASSWORD:
                return passwordField;
            case FIELD_EMAIL:
                return emailField;
            case FIELD_BIRTHDAY:
                return birthdayField;
            case FIELD_GENDER:
                return genderSelect;
            default:
                return null;
        }
    }

    @Override
    public void showError() {
        // Used by the presenter for unclassified server errors. Only the username and password
        // fields are marked.
        usernameField.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
        passwordField.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
    }

    @Override
    public void showSuccessMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        Activity activity = getActivity();
        // A detached fragment has no activity, so nothing happens after the toast.
        if (activity == null) return;
        // Utils derives both the result code and the result data from the intent that launched the
        // activity, and then the activity closes.
        activity.setResult(Utils.getResultCode(getActivity().getIntent()), Utils.getResultIntent(getActivity().getIntent()));
        activity.finish();
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(getActivity(), getString(R.string.general_toast_no_network), Toast.LENGTH_SHORT).show();
    }
}
