/*
 * Shows a person as a round letter image above a name, sized for a RecyclerView list. create
 * builds a card, injects its presenter through PersonComponent and sets its width. setItem binds
 * the card to the presenter and hands over the Person, and the presenter then calls back setLetter
 * and setName. unbind detaches the card again. createLoadingCard separately inflates a placeholder
 * card with fixed dimensions.
 */
package ch.rentevel.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Person;
import ch.rentevel.util.DisplayUtils;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import javax.inject.Inject;

public class PersonCardView extends CardView implements PersonCardMvp.View, ch.rentevel.swimlane.CardView<Person> {

  /**
   * Filled only by PersonComponent.inject, as in create. Cards built with a constructor alone have
   * no presenter until injected, which is why unbind checks for null.
   */
  @Inject protected PersonCardMvp.Presenter presenter;
  private SimpleDraweeView imageView;
  private TextView nameView;
  /**
   * Kept so setLetter can resolve the theme colors.
   */
  private Context context;

  public PersonCardView(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public PersonCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public PersonCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init();
  }

  /**
   * The width is used as pixels in the layout params, while the height wraps the content.
   */
  public static View create(Context context, PersonComponent component, int width) {
    PersonCardView cardView = new PersonCardView(context, null);
    component.inject(cardView);
    cardView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
    return cardView;
  }

  /**
   * The placeholder's width and height come from the broadcast card dimension resources.
   */
  public static View createLoadingCard(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.swimlane_loading_card, null);
    view.setLayoutParams(
        new RecyclerView.LayoutParams(
            context.getResources().getDimensionPixelSize(R.dimen.broadcast_card_width),
            context.getResources().getDimensionPixelSize(R.dimen.broadcast_card_height)));
    // RentevelApplication.isNightModeOn selects dark gray, otherwise white.
    if (RentevelApplication.isNightModeOn) {
      view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_darker));
    } else {
      view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    return view;
  }

  /**
   * Inflates the layout into this card itself, so the lookups below find its children. Every
   * constructor calls this method.
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.person_card_view, this);
    imageView = findViewById(R.id.crew_member_image);
    nameView = findViewById(R.id.crew_member_name);
  }

  /**
   * Binding must come first, because PersonPresenter.setMember returns without touching anything
   * when no view is bound.
   */
  @Override
  public void setItem(Person item) {
    presenter.bindView(this);
    presenter.setMember(item);
  }

  @Override
  public void unbind() {
    if (presenter != null) {
      presenter.unBindView();
    }
  }

  /**
   * Builds a round drawable showing the letter, with text and background colors taken from theme
   * attributes, and replaces the current image with it.
   */
  @Override
  public void setLetter(String letter) {
    TextDrawable textDrawable =
        TextDrawable.builder()
            .beginConfig()
            .textColor(DisplayUtils.getColor(context.getTheme(), R.attr.crewMemberAlphabetColor))
            .endConfig()
            .buildRound(letter, DisplayUtils.getColor(context.getTheme(), R.attr.crewMemberBackground));
    imageView.setImageDrawable(textDrawable);
  }

  @Override
  public void setName(String name) {
    nameView.setText(name);
  }
}
