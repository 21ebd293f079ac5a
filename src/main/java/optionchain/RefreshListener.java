package optionchain;

import com.melsanex.common.ui.UIUtil;

import app.events2.PositionListener2;

/**
 * Refreshes the option chain on the UI thread when notified.
 */
class RefreshListener implements PositionListener2
{
  final OptionChainModel owner;
  
  RefreshListener(OptionChainModel me) { owner = me; }
  
  /**
   * Position events may arrive off the UI thread, so the refresh is posted to it.
   */
  @Override
  public void onPositionEvent() 
  { 
    UIUtil.runLater(() -> owner.refreshPositions()); 
  }
}
