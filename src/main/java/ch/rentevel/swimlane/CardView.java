package ch.rentevel.swimlane;

/**
 * A lane card view that CardViewHolder binds with setItem and releases with unbind.
 */
public interface CardView<T> {

    void setItem(T item);

    void unbind();
}
