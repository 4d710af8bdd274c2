/*
 * Shows the TV guide for one station: a header with the chosen station's name and logo, a bottom
 * sheet listing all stations, and an EPG listing. onCreate injects the component, binds the
 * presenter, then passes the launch extras to presenter.selectStation. The View callbacks
 * initHeader and setupStationsBottomSheet update the header and the sheet. Choosing a station in
 * the sheet also ends in presenter.selectStation, this time with the station id. The presenter is
 * unbound in onDestroy.
 */
package ch.rentevel.tvguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.stations.Station;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

public class TvGuideByStationActivity extends AbstractMvpView<ByStationMvp.Presenter>
    implements ByStationMvp.View {

  /**
   * Intent extra key under which createIntent stores the station id as a long.
   */
  public static final String STATION_ID = "STATION_ID";

  private SimpleDraweeView stationLogo;
  private TextView stationButton;
  private StationsListBottomSheet stationsBottomSheet;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_guide_by_station_activity);

    // Must run before setComponent and bindView, because the presenter and the tracker are set by
    // this injection.
    tvGuideComponent.inject(this);
    presenter.setComponent(tvGuideComponent);
    setupToolbar(false, 0);
    setupBottomBar();
    // The view is bound before selectStation, so any callback the presenter makes reaches a bound
    // view.
    presenter.bindView(this);

    initEpgListingFragment();
    // Runs before the logo, sheet and button fields below are assigned; initHeader checks
    // stationButton and stationLogo for null to cover a callback arriving this early.
    presenter.selectStation(getIntent().getExtras());

    stationLogo = initStationLogo();
    stationsBottomSheet = initStationsBottomSheet();
    // Must follow initStationsBottomSheet, because initStationBtn calls initBehaviour and peek on
    // the sheet.
    stationButton = initStationBtn();
  }

  @Override
  protected void onResume() {
    super.onResume();
    initAndRunWelcomeAd(null);
  }

  @Override
  protected void onDestroy() {
    presenter.unBindView();
    super.onDestroy();
  }

  private SimpleDraweeView initStationLogo() {
    stationLogo = findViewById(R.id.station_selection_icon);
    return stationLogo;
  }

  private StationsListBottomSheet initStationsBottomSheet() {
    stationsBottomSheet =findViewById(R.id.stations_bottom_sheet);
    stationsBottomSheet.setOverlay(findViewById(R.id.overlay));
    // On selection the sheet is hidden and the event is tracked with the id as a decimal string
    // (id 42 gives "42"); only then is the presenter asked to select that station.
    stationsBottomSheet.setOnItemSelectedListener(station -> {
      stationsBottomSheet.hide();
      tracker.trackEvent(R.string.ga_tv_guide_by_station_screen,
          R.string.ga_tv_guide_by_station_selected_station, Long.toString(station.getId()));
      presenter.selectStation(station.getId());
    });
    return stationsBottomSheet;
  }

  @Override
  public void setupStationsBottomSheet(List<Station> allStations) {
    stationsBottomSheet.setItems(allStations);
  }

  private TextView initStationBtn() {
    View btn = findViewById(R.id.station_selection_buttons);
    // A layout without the selection buttons gets no click handler and no sheet behaviour, and
    // stationButton stays null, so initHeader skips the name.
    if (btn == null) {
      return null;
    }

    stationsBottomSheet.initBehaviour();

    btn.setOnClickListener(view -> {
      tracker.trackEvent(R.string.ga_tv_guide_by_station_screen,
          R.string.ga_tv_guide_by_station_click_station_selector);
      stationsBottomSheet.peek();
    });

    // Returns the view with id station_selection_btn, not the clickable container; initHeader
    // writes the station name into it.
    return findViewById(R.id.station_selection_btn);
  }

  @Override
  public void initHeader(Station selectedStation) {
    // A null station leaves both name and logo untouched.
    if (selectedStation == null) {
      return;
    }
    if (stationButton != null) {
      stationButton.setText(selectedStation.getName());
    }
    if (stationLogo != null) {
      // The logo variant follows night mode: "dark" when it is on, "light" otherwise.
      Uri logoUri = Uri.parse(selectedStation.getStationLogos().getFullLogoPath("L",
          RentevelApplication.isNightModeOn() ? "dark" : "light"));
      stationLogo.setImageURI(logoUri);
    }
  }

  @Override
  public void fireDateSelectionDialog(Date selectedDate) {
    super.fireDateSelectionDialog(selectedDate);
    // The event is tracked after the inherited dialog has been fired.
    tracker.trackEvent(R.string.ga_tv_guide_by_station_screen, R.string.ga_tv_guide_by_station_click_date_picker);
  }

  /**
   * Builds the launch intent; onCreate later hands its extras to presenter.selectStation.
   */
  public static Intent createIntent(FragmentActivity activity, long stationId) {
    Intent intent = new Intent(activity, TvGuideByStationActivity.class);
    intent.putExtra(STATION_ID, stationId);

    return intent;
  }
}
