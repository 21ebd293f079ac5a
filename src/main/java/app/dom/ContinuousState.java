package app.dom;

/**
 * The resting volume of one price level of the depth and how it changed (the DOM's depth delta
 * columns). Without depth history the delta is the last change of the volume; with it the changes
 * add up while they keep coming, and the sum starts over once the level has not changed for the
 * history limit (in seconds; no limit when it is 0 or less).
 */
class ContinuousState {
  /** The volume added to the level (negative: taken from it) */
  float delta;
  /** The resting volume of the level at the last update */
  float volume;
  /** When the volume last changed */
  long time;

  ContinuousState(float delta, float volume) {
    this.delta = delta;
    this.volume = volume;
    this.time = System.currentTimeMillis();
  }

  void update(float newVolume, long now, boolean history, int historyLimit) {
    float change = newVolume - volume;
    if (change == 0) return;
    boolean expired = historyLimit > 0 && now - time > historyLimit * 1000L;
    delta = history && !expired ? delta + change : change;
    volume = newVolume;
    time = now;
  }
}
