/*
 * Sets the contract between the player and its on-screen display. User actions arrive as int codes
 * on getEventStream. Callers drive visibility, the play/pause and loading state, position and
 * duration, and connect a Player.
 */
package ch.rentevel.player.osd;

import android.view.View;

import ch.rentevel.player.PlayableItem;
import ch.rentevel.player.Player;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public interface Osd {

  /**
   * Codes are compared one by one, and the numbering has gaps, so match against these constants
   * rather than ranges.
   */
  int EVENT_PLAY = 1;
  int EVENT_PAUSE = 2;
  int EVENT_SEEK = 3;
  int EVENT_CCAST = 6;
  int EVENT_EPG_DETAILS = 8;
  int EVENT_EPG_MORE = 9;
  int EVENT_JUMP_TO_START = 10;
  int EVENT_RECORD = 11;
  int EVENT_EXPAND = 13;
  int EVENT_EXIT = 14;
  int EVENT_JUMP_TO_LIVE = 15;

  boolean isVisible();

  Observable<Integer> getEventStream();

  void show();

  void hide();

  void showPause();

  void showPlay();

  void showLoading();

  void hideLoading();

  void updateCurrentPosition(long currentPosition);

  long getSelectedPosition();

  void setPlayableItem(PlayableItem playableItem);

  void setDuration(long duration);

  void setPlayer(Player player);

  CompositeDisposable subscribeToThePlayer(Player player);

  View getView();

}
