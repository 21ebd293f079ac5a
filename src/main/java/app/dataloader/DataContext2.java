/*
 * Supplies a loader's display and session settings: bar type and base series for chart bars,
 * extended-hours and live flags, bar size and ticker.
 */
package app.dataloader;

import bars.DefaultBar;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.common.Enums$BarType;

public interface DataContext2 
{
	public DefaultBar getBaseSeries();
	public BarSize getBarSize();
	public Enums$BarType getBarType();
	public Ticker getTicker();

	public boolean isExtended();
	public boolean isLive();
}
