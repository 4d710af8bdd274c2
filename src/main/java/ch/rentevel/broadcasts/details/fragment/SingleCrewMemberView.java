/*
 * Displays one crew member as a round initial avatar above the name and opens a name search for
 * that person when tapped. CrewMembersView creates one per person and calls setCrewMember, which
 * builds the avatar, sets the text and installs the click handler.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.search.SearchActivity;
import ch.rentevel.search.filter.FilterPrefix;
import ch.rentevel.util.DisplayUtils;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

public class SingleCrewMemberView extends LinearLayout {

    /**
     * Constructor context, used for theme colour lookups in setCrewMember.
     */
    private Context context;
    private SimpleDraweeView crewMemberImage;
    private TextView crewMemberName;

    public SingleCrewMemberView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SingleCrewMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SingleCrewMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.crew_member_view, this);
        crewMemberImage = (SimpleDraweeView) findViewById(R.id.crew_member_image);
        crewMemberName = (TextView) findViewById(R.id.crew_member_name);
    }

    /**
     * The avatar shows the first character of the name in theme colours, so the name must be
     * non-null and non-empty or substring throws.
     */
    void setCrewMember(final Person person){
        TextDrawable textDrawable = TextDrawable.builder()
            .beginConfig()
            .textColor(DisplayUtils.getColor(context.getTheme(), R.attr.crewMemberAlphabetColor))
            .endConfig()
            .buildRound(person.getName().substring(0, 1),
                DisplayUtils.getColor(context.getTheme(), R.attr.crewMemberBackground));
        crewMemberImage.setImageDrawable(textDrawable);
        // Each space becomes a line break, so "First Last" is shown on two lines.
        crewMemberName.setText(person.getName().replace(" " ,"\n"));
        // The tap starts SearchActivity with a search action, the person's name as the query and
        // the NAME filter prefix; FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is
        // not an Activity.
        setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra(SearchManager.QUERY, person.getName());
            intent.putExtra("PREFIX", FilterPrefix.NAME.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
    }

}
