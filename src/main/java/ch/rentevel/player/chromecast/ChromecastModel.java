/*
 * Computes playback positions in milliseconds for casting from an item's broadcast times, offset
 * and duration, reading the system clock on each call.
 */
package ch.rentevel.player.chromecast;

import ch.rentevel.livetv.LivePlayableItem;
import ch.rentevel.livetv.LiveShiftPlayableItem;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.HasOffset;
import ch.rentevel.player.PlayableItem;

public class ChromecastModel implements ChromecastMVP.Model {

	// 5 minutes in milliseconds
	private static final long DEF_START_POINT = 300000L;

	@Override
	public long performActionOnNotEquals(PlayableItem item, long futurePos) {
		// Only a position equal to the 5-minute default is shifted, and only for live or
		// live-shift items whose broadcast has not ended. For example, a broadcast that began 10
		// minutes ago gives 300000 + 600000 = 900000 ms.
		if (futurePos == DEF_START_POINT && shouldResetTheFuturePos(item)) {
			long trueOffset = System.currentTimeMillis() - ((BroadcastPlayableItem) item).getBeginTime().getTime();
			futurePos = DEF_START_POINT + trueOffset;
		}
		return futurePos;
	}

	@Override
	public boolean shouldResetTheFuturePos(PlayableItem item) {
		// Non-live items return false without reading an end time, so the BroadcastPlayableItem
		// cast in doStreamEndsInFuture is reached from here only for live or live-shift items.
		return item instanceof LivePlayableItem || item instanceof LiveShiftPlayableItem
				? doStreamEndsInFuture(item) : false;
	}

	@Override
	public boolean doStreamEndsInFuture(PlayableItem item) {
		long endTimeMillis = ((BroadcastPlayableItem) item).getEndTime().getTime();
		long nowMillis = System.currentTimeMillis();
		return endTimeMillis > nowMillis;
	}

	@Override
	public long performChangesIfLive(PlayableItem item, long futurePos) {
		// The result does not depend on futurePos: it is the item's offset before (0 without
		// HasOffset) plus its duration in ms. For example, an offset of 60000 and a duration of
		// 1800 s give 1860000.
		long futureLivePos = item instanceof HasOffset ? ((HasOffset)item).getOffsetBefore() : 0;

		// duration is in seconds
		futureLivePos += item.getDuration() * 1000L;

		return futureLivePos;
	}
}
