/*
 * Extends the tap-target library's PromptOptions so that a prompt keyed through setPreferenceKey
 * is built and shown only while its boolean in the private "onboarding" preferences is unset.
 * create returns null once the key is set, and show displays the prompt and sets the key. Prompts
 * without a key behave like the library's own.
 */
package ch.rentevel.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.R;

import uk.co.samuelwall.materialtaptargetprompt.ActivityResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.ResourceFinder;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

public class PromptBuilder extends PromptOptions<PromptBuilder> {
    private static final String TAG = PromptBuilder.class.getSimpleName();

    private static final String SHARED_PREF_KEY = "onboarding";

    private String key;

    /**
     * Applies the brand colour and text sizes; the ResourceFinder constructor keeps the library
     * defaults.
     */
    public PromptBuilder(Activity context) {
        this(new ActivityResourceFinder(context));
        setBackgroundColour(context.getResources().getColor(R.color.blue_brand));
        setPrimaryTextSize(context.getResources().getDimension(R.dimen.font_size_title2));
        setSecondaryTextSize(context.getResources().getDimension(R.dimen.font_size_text));
    }

    public PromptBuilder(ResourceFinder resourceFinder) {
        super(resourceFinder);
    }

    public PromptBuilder setPreferenceKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public MaterialTapTargetPrompt create() {
        SharedPreferences preferences = getSharedPreferences();
        if (key == null || !preferences.getBoolean(key, false)) {
            return super.create();
        }
        return null;
    }

    @Override
    public MaterialTapTargetPrompt show() {
        // Without a key nothing is recorded, so the prompt shows every time.
        if (key == null) {
            return super.show();
        }
        SharedPreferences preferences = getSharedPreferences();
        MaterialTapTargetPrompt prompt = create();
        // A null prompt means the key was already seen, and the method returns null without
        // recording again.
        if ((key == null || !preferences.getBoolean(key, false)) && prompt != null && key != null) {
            prompt.show();
            markAsSeen(key);
        }
        return prompt;
    }

    private SharedPreferences getSharedPreferences() {
        return getResourceFinder().getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
    }

    public void markAsSeen(String key) {
        // apply writes asynchronously: the value is visible in memory at once but may reach disk
        // later.
        getSharedPreferences()
                .edit()
                .putBoolean(key, true)
                .apply();
    }

}
