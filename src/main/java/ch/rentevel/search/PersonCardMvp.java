/*
 * Contract between a person card and its presenter: the presenter receives a Person and pushes a
 * letter and a name back to the view.
 */
package ch.rentevel.search;

import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.common.mvp.GeneralPresenter;

public interface PersonCardMvp {

  interface View {

    void setLetter(String letter);

    void setName(String name);
  }

  interface Presenter extends GeneralPresenter<View> {

    void setMember(Person person);
  }
}
