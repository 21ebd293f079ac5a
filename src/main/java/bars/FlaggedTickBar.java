/*
 * A TickBar that also carries caller-managed state: a flagged marker, a closed marker, and an
 * upper and a lower level. The bar never changes these itself; they start as false and zero and
 * change only through their setters.
 */
package bars;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class FlaggedTickBar extends TickBar {
  private boolean flagged = false;
  private boolean closed = false;
  private float upper = 0, lower = 0;

  public FlaggedTickBar(BarSize barSize, Tick tick) { super(barSize, tick); }

  public boolean isFlagged() { return flagged; }
  public void setFlagged(boolean flagged) { this.flagged = flagged; }
  public boolean isClosed() { return closed; }
  public void setClosed(boolean closed) { this.closed = closed; }
  public float getUpper() { return upper; }
  public void setUpper(float upper) { this.upper = upper; }
  public float getLower() { return lower; }
  public void setLower(float lower) { this.lower = lower; }
}
