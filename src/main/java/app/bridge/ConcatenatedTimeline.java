/*
 * Joins several media sources into one timeline by laying them end to end. The constructor walks
 * the sources once, recording for each index how many periods and how much duration come before
 * it, and maps each uid to its index. The sums become the timeline's period count and duration.
 * getPeriodByUid then uses the uid map and the duration offsets to place a period inside the
 * combined timeline.
 */
package app.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import media.MediaSource;
import source.ShuffleOrder;

public final class ConcatenatedTimeline extends Timeline {
  public final MediaSource[] sources;
  public final Object[] uids;
  /**
   * A duplicate uid keeps the later index, since put overwrites.
   */
  public final HashMap<Object, Integer> uidToIndex;
  /**
   * Prefix sums: for durations 5, 3 and 7 the offsets are 0, 5 and 8, and totalDurationUs is 15.
   */
  public final int[] durationOffsets;
  /**
   * Same prefix sums over period counts: sources with 2, 1 and 4 periods start at 0, 2 and 3, for
   * a total of 7.
   */
  public final int[] periodOffsets;
  public final int totalDurationUs;
  public final int totalPeriodCount;

  public ConcatenatedTimeline(MediaSource[] sources, Object[] uids, ShuffleOrder shuffleOrder) {
    super(shuffleOrder);
    int index = 0;
    int length = sources.length;
    this.sources = sources;
    this.uids = uids;
    this.uidToIndex = new HashMap<>();
    this.durationOffsets = new int[length];
    this.periodOffsets = new int[length];
    int periodCount = 0;
    int durationUs = 0;
    for (MediaSource source : sources) {
      // Offsets are written before the current source is added, so each entry excludes its own
      // source.
      this.periodOffsets[index] = periodCount;
      this.durationOffsets[index] = durationUs;
      periodCount += source.getPeriodCount();
      durationUs += source.getDurationUs();
      // uids must be at least as long as sources, or this index throws.
      this.uidToIndex.put(uids[index], index);
      index++;
    }
    this.totalPeriodCount = periodCount;
    this.totalDurationUs = durationUs;
  }

  public ConcatenatedTimeline(List mediaItems, ShuffleOrder shuffleOrder) {
    // Both helpers iterate the same list in order, so sources[i] and uids[i] describe the same
    // item.
    this(getSources(mediaItems), getUids(mediaItems), shuffleOrder);
  }

  private static MediaSource[] getSources(List<MediaItem> mediaItems) {
    MediaSource[] sources = new MediaSource[mediaItems.size()];
    Iterator<MediaItem> it = mediaItems.iterator();
    int i = 0;
    while (it.hasNext()) {
      MediaItem mediaItem = it.next();
      sources[i] = mediaItem.getSource();
      i++;
    }
    return sources;
  }

  private static Object[] getUids(List mediaItems) {
    Object[] objectArr = new Object[mediaItems.size()];
    Iterator it = mediaItems.iterator();
    int i = 0;
    while (it.hasNext()) {
      objectArr[i] = ((MediaItem) it.next()).getUid();
      i++;
    }
    return objectArr;
  }

  @Override
  public final int getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public final int getPeriodCount() {
    return totalPeriodCount;
  }

  @Override
  public final Period getPeriodByUid(Object uid, Period period) {
    // An unknown uid yields null from the map, and unboxing it throws NullPointerException.
    int index = uidToIndex.get(uid);
    period.windowIndex = index;
    // The window index is the source index and the position is that source's duration offset, e.g.
    // 5 for the second source in the example above.
    period.positionInWindowUs = durationOffsets[index];
    return period;
  }
}
