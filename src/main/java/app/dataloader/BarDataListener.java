/*
 * Callbacks for bar series events, each given the bar and ticker involved, plus tick notifications
 * carrying TickData.
 */
package app.dataloader;

import app.bars2.TickData;
import bars.DefaultBar;
import com.melsanex.platform.databean.Ticker;

public interface BarDataListener 
{
	public void onLoaded(DefaultBar barBuilder, Ticker t);
	public void onUpdated(DefaultBar barBuilder, Ticker t);
	public void onReset(DefaultBar barBuilder, Ticker t);

	public void onNotify(TickData tickData);
}
