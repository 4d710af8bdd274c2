/*
 * Immutable pair of pre-roll counters: the number of one pre-roll and the total number of
 * pre-rolls.
 */
package ch.rentevel.player;

class AdsData {
    private final int numberOfPreroll;
    private final int totalNumberOfPrerolls;

    AdsData(int numberOfPreroll, int totalNumberOfPrerolls) {
        this.numberOfPreroll = numberOfPreroll;
        this.totalNumberOfPrerolls = totalNumberOfPrerolls;
    }

    int getNumberOfPreroll() {
        return numberOfPreroll;
    }

    int getTotalNumberOfPrerolls() {
        return totalNumberOfPrerolls;
    }
}
