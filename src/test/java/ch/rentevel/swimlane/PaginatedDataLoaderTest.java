/*
 * Checks that each skip() call advances the offset by the page size of 10 while limit() stays 10.
 */
package ch.rentevel.swimlane;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaginatedDataLoaderTest {

    @Test
    public void eachRequestAsksForTheNextPage() {
        PaginatedDataLoader loader = new PaginatedDataLoader() {
        };
        assertEquals(0, loader.skip());
        assertEquals(10, loader.skip());
        assertEquals(20, loader.skip());
        assertEquals(10, loader.limit());
    }
}
