/*
 * Dagger component for the search screen, scoped per activity, taking shared bindings from
 * ApplicationComponent; it injects the activity and filter dialog and exposes the presenter.
 */
package ch.rentevel.search;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.search.filter.FilterDialogFragment;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = ApplicationComponent.class,
        modules = {SearchModule.class, ch.rentevel.search.Module.class}
)
public interface SearchComponent {

    void inject(SearchActivity searchActivity);

    void inject(FilterDialogFragment filterDialogFragment);

    SearchMvp.Presenter getPresenter();
}
