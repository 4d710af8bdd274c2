/*
 * Asks the user for a gender and a birthday and stores them on the current user. A Spinner backed
 * by GenderArrayAdapter starts on a hidden placeholder entry, and a DatePickerDialog fills the
 * birthday field. On "next", input is validated and save() takes one of two paths. Without an
 * identity, the values are written only to UserContainer. Otherwise UserClient sends them to the
 * server first and the local copy is written only after success. Both paths end with RESULT_OK and
 * finish(); failures only show an error text and leave the screen open.
 */
package ch.rentevel.user;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class AddMissingUserDataActivity extends BaseActivity {

    /**
     * Request code for starting this screen for a result; a successful save replies with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE = 6541;
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TAG = "AddMissingUserDataAct";
    /**
     * Intent extra; when true, the next button gets the submit label instead of the layout's
     * default.
     */
    public static final String STREAM_DIALOG = "AddMissingUserDataActivity.STREAM_DIALOG";

    @Inject
    @Deprecated
    UserClient userClient;
    @Inject
    UserContainer userContainer;

    private TextView errorTv;
    private TextView birthdayEt;
    private Date birthdayDate;
    private Button nextBtn;
    private Spinner genderSelect;

    /**
     * Server-side birthday format; Locale.US keeps the digits and separators independent of the
     * device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
    /**
     * Display format for the birthday field, for example 5 March 1990 shown as 05.03.1990.
     */
    private SimpleDateFormat userDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * Holds the running server request so onDestroy can cancel it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_data_missing_layout);
        // Injection must happen before any listener runs, because save() relies on userContainer
        // and userClient.
        getComponent().inject(this);
        Bundle extras = getIntent().getExtras();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        errorTv = findViewById(R.id.error);
        birthdayEt = findViewById(R.id.birthday);
        nextBtn = findViewById(R.id.next);
        GenderArrayAdapter genderAdapter = new GenderArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        genderSelect = findViewById(R.id.gender_select);
        genderSelect.setAdapter(genderAdapter);
        // The adapter reports one item fewer than it holds, so getCount() (2) is the index of the
        // hidden placeholder with a null id; the spinner starts on it and shows the hint.
        genderSelect.setSelection(genderAdapter.getCount());

        if (nextBtn != null && extras != null && extras.getBoolean(STREAM_DIALOG)) {
            nextBtn.setText(getString(R.string.missing_user_data_submit_button));
        }

        setBirthdayDialogListener();
        setNextButtonListener();
    }

    private UserDetailsComponent getComponent() {
        return DaggerUserDetailsComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private String getGender() {
        Gender selectedGender = (Gender) genderSelect.getSelectedItem();
        return selectedGender.getId();
    }

    /**
     * Maps the spinner id to the one-letter form written for users without an identity: "female"
     * gives "f", "male" gives "m", and anything else, including the placeholder, gives null.
     */
    private String getGenderForAnonymous() {
        Gender selectedGender = (Gender) genderSelect.getSelectedItem();
        String genderId = selectedGender.getId();
        switch (genderId) {
            case "female":
                return "f";
            case "male":
                return "m";
            default:
                return null;
        }
    }

    private Date getBirthday() {
        return birthdayDate;
    }

    /**
     * Whole years completed between the birthday and today, counted with Joda-Time; a birthday one
     * day short of 25 years ago gives 24.
     */
    private int getAge(Date date) {
        LocalDate birthdate = new LocalDate(date);
        LocalDate now = new LocalDate();
        return Years.yearsBetween(birthdate, now).getYears();
    }

    private void setBirthdayDialogListener() {
        // The picker opens 25 years back from the day this method runs, not from the day of the
        // click.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 25);
        birthdayEt.setOnClickListener(view -> new DatePickerDialog(AddMissingUserDataActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // A fresh Calendar keeps the current time of day, and only the date fields
                        // are replaced; DatePicker and Calendar both count months from 0, so
                        // monthOfYear passes through unchanged.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        birthdayDate = c.getTime();
                        birthdayEt.setText(userDateFormat.format(birthdayDate));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show());

        birthdayEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the one made by the picker, clears the field's error and
                // restores its normal background.
                birthdayEt.setError(null);
                birthdayEt.setBackgroundResource(R.drawable.rentevel_inputfield_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Writes the values only into the locally held user; the server is not contacted here.
     */
    private void save(String gender, Date birthday, int age) {
        User updatedUser = userContainer.getCurrentUser().toBuilder()
            .gender(gender)
            .birthday(birthday)
            .age(age)
            .build();
        userContainer.write(updatedUser);
    }

    private void exit() {
        // The result must be set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void setNextButtonListener() {
        nextBtn.setOnClickListener(view -> {
            // On invalid input only the error text changes and nothing is saved.
            if (!inputIsValid()) {
                errorTv.setText(getString(R.string.missing_user_data_error_check_inserted));
                return;
            }
            errorTv.setText("");
            save();
        });
    }

    private void save() {
        String gender = getGender();
        Date birthday = getBirthday();
        int age = getAge(birthday);
        // Users without an identity are saved locally with the one-letter gender and the screen
        // closes at once, with no network call.
        if (!userContainer.hasIdentity()) {
            save(getGenderForAnonymous(), birthday, age);
            exit();
            return;
        }

        User user = userContainer.getCurrentUser();
        // The server receives the full gender id and the birthday in yyyy-MM-dd form; validation
        // failures come back as an error Single and reach handleError.
        disposable.add(userClient.addUserMissingData(user.id(), user.sessionId(), getGender(), dateFormat.format(birthdayDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((saved) -> save(gender, birthday, age))
                .subscribe((success) -> {
                    exit();
                }, throwable -> {
                    handleError(throwable);
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a pending request so that its callbacks cannot touch a finished
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        super.onDestroy();
    }

    private void handleError(Throwable throwable) {
        if (nextBtn == null || errorTv == null) {
            return;
        }

        // IllegalArgumentException comes from UserClient's input check and gets the "check input"
        // message; every other failure gets the generic message.
        if (throwable instanceof IllegalArgumentException) {
            errorTv.setText(getString(R.string.missing_user_data_error_check_inserted));
        } else {
            errorTv.setText(getString(R.string.missing_user_data_error_something_went_wrong));
        }
    }

    private boolean inputIsValid() {
        // The placeholder entry has a null id, so input is valid only after a real gender is
        // picked and the birthday field is not blank.
        if (getGender() == null) {
            return false;
        }
        return !birthdayEt.getText().toString().trim().equals("");
    }
}
