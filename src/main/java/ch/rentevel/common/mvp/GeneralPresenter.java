package ch.rentevel.common.mvp;

/**
 * A presenter that a view binds to while it is shown and unbinds from when it goes away.
 */
public interface GeneralPresenter<V> {

    void bindView(V view);

    void unBindView();
}
