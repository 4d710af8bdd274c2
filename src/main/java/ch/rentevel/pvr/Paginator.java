/*
 * Keeps a page offset and an "everything fetched" flag for subclasses that load data in
 * fetchNextPage. A subclass advances the offset by the page size after each page and sets the flag
 * when no more data remains. resetPaginator returns to offset 0 with the flag cleared. Example:
 * two pages of 20 give offset 40.
 */
package ch.rentevel.pvr;

public abstract class Paginator {
    private int offset;
    private boolean totalReached;

    public abstract void fetchNextPage();

    public int getPaginatorOffset() {
        return offset;
    }

    public void setPaginatorOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Adds without any bound or overflow check. A negative pageSize moves the offset back.
     */
    public void increasePaginatorOffset(int pageSize) {
        this.offset += pageSize;
    }

    protected boolean isAllDataFetched() {
        return totalReached;
    }

    protected void setTotalReached(boolean totalReached) {
        this.totalReached = totalReached;
    }

    protected void resetPaginator() {
        offset = 0;
        totalReached = false;
    }
}
