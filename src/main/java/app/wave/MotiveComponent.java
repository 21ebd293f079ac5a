package app.wave;

/**
 * A motive wave (impulse or diagonal), the kind a corrective leg may not contain.
 */
public interface MotiveComponent
{
  /** True when the wave moves up. */
  boolean isUp();
}
