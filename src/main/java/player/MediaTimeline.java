package player;

/** A timeline of periods with a total duration. */
public abstract class MediaTimeline {
  public abstract int getPeriodCount();

  public abstract int getDurationUs();

  public boolean isEmpty() {
    return getPeriodCount() == 0;
  }

  /** Fills period with the window and the window position of the period with this uid. */
  public abstract Period getPeriodByUid(Object uid, Period period);

  public static final class Period {
    public int windowIndex;
    public long positionInWindowUs;
  }
}
