package app.wave;

/**
 * A labelled wave point on the chart as the wave analysis sees it: its time, the side of the
 * bar it marks, and whether it lies past the data the wave may use.
 */
public interface WaveLabelPoint {
  /** True when the point lies past the bar limit of its wave's data. */
  boolean isBeyondLimit();

  /** True when the leg ending at the point rises (the point marks a high). */
  boolean isRising();

  long getTimeMillis();
}
