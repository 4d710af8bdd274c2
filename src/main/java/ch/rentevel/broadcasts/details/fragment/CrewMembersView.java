/*
 * Fills a vertical list with one SingleCrewMemberView per person of a Crew, inflating its own
 * container layout on construction and appending actors, directors, hosts and script writers in
 * that order.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Crew;
import ch.rentevel.broadcasts.entities.Person;

public class CrewMembersView extends LinearLayout {

    private LinearLayout container;

    public CrewMembersView(Context context) {
        super(context);
        init();
    }

    public CrewMembersView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public CrewMembersView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.crew_view, this);
        container = (LinearLayout) findViewById(R.id.crew_views_container);
    }

    /**
     * Appends without clearing the container, so calling it a second time adds the same people
     * again.
     */
    public void setCrewMembers(Crew crewMembers){
        drawCrewMembers(crewMembers.getActors());
        drawCrewMembers(crewMembers.getDirector());
        drawCrewMembers(crewMembers.getHost());
        drawCrewMembers(crewMembers.getScript());
    }

    /**
     * A null group is skipped; every non-null person becomes a new child view.
     */
    private void drawCrewMembers(Iterable<Person> crewPersons){
        if(crewPersons != null) {
            for (Person person : crewPersons) {
                SingleCrewMemberView singleCrewMemberView = new SingleCrewMemberView(getContext());
                singleCrewMemberView.setCrewMember(person);
                container.addView(singleCrewMemberView);
            }
        }
    }

}
