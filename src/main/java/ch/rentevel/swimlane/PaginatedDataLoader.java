package ch.rentevel.swimlane;

/**
 * Page offset counter for lane loaders that fetch by skip/limit.
 */
public abstract class PaginatedDataLoader {

    /**
     * The page counter advances in skip(), so each request must call skip() exactly once.
     */
    private int page = 0;
    protected int limit = 10;

    public PaginatedDataLoader() {
    }

    protected int skip() {
        // Returns the offset and then moves to the next page: 0, then 10, then 20 with limit 10.
        return limit * page++;
    }

    protected int limit() {
        return limit;
    }
}
