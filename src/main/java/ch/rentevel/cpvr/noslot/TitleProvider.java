package ch.rentevel.cpvr.noslot;

/**
 * A data loader that decides its lane title while fetching.
 */
interface TitleProvider {

    /**
     * The title for the items fetched so far, or null before the first fetch.
     */
    String getTitle();
}
