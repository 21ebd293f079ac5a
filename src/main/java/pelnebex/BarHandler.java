/*
 * Callback that receives one symbol file's description and its bars.
 */
package pelnebex;

import java.util.List;

public interface BarHandler
{
  public void handle(SymbolFile symFile, List bars);
}
