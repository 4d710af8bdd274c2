/*
 * Dagger component for this feature, scoped per activity and built on the application component,
 * whose bindings plus the four listed modules satisfy the listed inject targets and the
 * RentFlowCoordinator getter. CommunityBroadcastDataSource.init builds a new one on each call, so
 * activity-scoped objects are not shared between data sources.
 */
package ch.rentevel.cpvr;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.cpvr.friend.FriendFlowActivity;
import ch.rentevel.cpvr.noslot.CpvrNoslotModel;
import ch.rentevel.cpvr.noslot.NoSlotDialogActivity;
import ch.rentevel.cpvr.rent.RentFlowActivity;
import ch.rentevel.cpvr.rent.RentModule;
import ch.rentevel.search.SearchModule;
import ch.rentevel.settings.SettingsModule;

@ActivityScope
@dagger.Component(
    dependencies = ApplicationComponent.class,
    modules = {Module.class, SearchModule.class, RentModule.class, SettingsModule.class}
)
public interface Component {

    void inject(CommunityBroadcastDataSource dataSource);

    void inject(JoinModalActivity joinModalActivity);

    RentFlowCoordinator getFriendCoordinator();

    void inject(RentFlowActivity rentFlowActivity);

    void inject(FriendFlowActivity friendFlowActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(NoSlotDialogActivity noSlotDialogActivity);

    void inject(CpvrNoslotModel cpvrNoslotModel);
}
