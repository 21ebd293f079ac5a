/*
 * A TickBar that also carries a caller-set Boolean flag, which stays null until setFlag is called.
 */
package bars;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

public class FlagTickBar extends TickBar {
  private Boolean flag;

  public FlagTickBar(BarSize barSize, Tick tick) {
    super(barSize, tick);
  }

  public Boolean getFlag() { return flag; }
  public void setFlag(Boolean flag) { this.flag = flag; }
}
