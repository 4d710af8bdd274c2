package ch.rentevel.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.swimlane.CardSwimLaneView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Reads what the community screens show: swim lanes and the cards in a list. */
public final class CommunityScreens {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CommunityScreens() {
    }

    /** Creates, starts and resumes an activity for the intent; {@link #closeAll} destroys it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Destroys the activities a test opened: Robolectric keeps their windows into the next test
     * of the JVM, whose layout passes would bind their views against the earlier application.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyFinished) {
                // finished by the app itself
            }
        }
        opened.clear();
    }

    /** The lanes of a swim-lane container, in order (hidden ones too). */
    public static List<CardSwimLaneView<?>> lanes(View container) {
        ViewGroup inner = (ViewGroup) ((ViewGroup) container).getChildAt(0);
        List<CardSwimLaneView<?>> lanes = new ArrayList<>();
        for (int i = 0; i < inner.getChildCount(); i++) {
            lanes.add((CardSwimLaneView<?>) inner.getChildAt(i));
        }
        return lanes;
    }

    /** The text of view {@code id} in each card a list shows (lays the list out first). */
    public static List<String> cardTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    public static RecyclerView listOf(CardSwimLaneView<?> lane) {
        return lane.findViewById(R.id.recycler_view);
    }
}
