/*
 * Formats a Person for whichever single view is currently bound, sending it a letter and a display
 * name.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Person;

public class PersonPresenter implements PersonCardMvp.Presenter {

  private PersonCardMvp.View view;

  @Override
  public void setMember(Person member) {
    // With no bound view, the call is ignored and the Person is not kept.
    if (view == null) {
      return;
    }
    // Takes the first character of the name, and spaces become line breaks. For example, "Ana
    // Muster" gives "A" and "Ana\nMuster". An empty name makes substring throw
    // StringIndexOutOfBoundsException.
    String letter = member.getName().substring(0, 1);
    view.setLetter(letter);
    view.setName(member.getName().replace(" ", "\n"));
  }

  @Override
  public void bindView(PersonCardMvp.View view) {
    this.view = view;
  }

  @Override
  public void unBindView() {
    this.view = null;
  }
}
