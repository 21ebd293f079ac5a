package model;

/**
 * The sizes an instrument can be traded in: the smallest order, the smallest change of a position
 * and the step the size moves in.
 */
public class QuantityRule {
  private final float minQuantity;
  private final float minChange;
  private final float increment;

  public QuantityRule(float minQuantity, float minChange, float increment) {
    this.minQuantity = minQuantity;
    this.minChange = minChange;
    this.increment = increment;
  }

  public float getMinQuantity() { return minQuantity; }
  public float getMinChange() { return minChange; }
  public float getIncrement() { return increment; }
}
