package app.wave2;

import app.swing.WavePoint;

import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * One labelled point of an analysed wave (origin, 1..5, A..E, W..Z). A node either sits on a
 * swing point found in the data, or is an estimate (time and price worked out from the earlier
 * legs) for a point the data has not reached yet.
 */
public class WaveNode {
  private final Enums$WaveType type;
  private final WavePoint swing;
  private final long time;
  private final float price;
  private boolean last;

  public WaveNode(Enums$WaveType type, WavePoint swing) {
    this.type = type;
    this.swing = swing;
    this.time = swing.getTime();
    this.price = swing.getPrice();
  }

  public WaveNode(Enums$WaveType type, long time, float price) {
    this.type = type;
    this.swing = null;
    this.time = time;
    this.price = price;
  }

  public Enums$WaveType getPointType() {
    return type;
  }

  /** True for the last node of a finished wave that sits on the data; later nodes are estimates. */
  public boolean isLast() {
    return last;
  }

  public void setLast(boolean last) {
    this.last = last;
  }

  /** True for a node the data has not reached yet (placed from the earlier legs). */
  public boolean isEstimated() {
    return swing == null;
  }

  public long getTime() {
    return time;
  }

  public float getPrice() {
    return price;
  }

  /** Where the node sits on the chart: its time and price as a chart position. */
  public LinkedPosition getIndex() {
    return new LinkedPosition(time, price);
  }

  @Override
  public String toString() {
    return type + "[" + time + ", " + price + (swing == null ? ", est" : "") + "]";
  }
}
