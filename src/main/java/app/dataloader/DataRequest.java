/*
 * Holds one bar series request, fixed at construction: ticker, bar size, counts, from time and
 * primary flag, plus two string keys built once.
 */
package app.dataloader;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;

public class DataRequest 
{
	private Ticker ticker;
	private int barCount;
	/**
	 * A negative value marks a secondary series whose start time is taken from the primary loader.
	 */
	private int reserveBars;
	/**
	 * -1 means no from time.
	 */
	private long fromTime;
	private BarSize barSize;
	
	private String baseKey, fullKey;
	private boolean primary;
	
	static String buildBaseKey(MWInstrument i, BarSize b)
	{
		return i.getKey() + "-" + b.getKey();
	}
	
	public DataRequest(Ticker t, BarSize barSize, boolean primary, int reserveBars, int barCount, long fromTime)
	{
		this.ticker = t;
		this.barSize = barSize;
		this.primary = primary;
		this.reserveBars = reserveBars;
		this.barCount = barCount;
		this.fromTime = fromTime;
		this.baseKey = buildBaseKey(t.getInstrument(), barSize);
		// baseKey covers only instrument and bar size, while fullKey appends every other
		// parameter; both appear in the log lines written when a loader's limit is reached.
		this.fullKey = baseKey + ":" + primary + ":" + reserveBars + ":" + barCount + ":" + fromTime;
	}
	
	public Ticker getTicker() { return ticker; }
	public MWInstrument getInstrument() { return ticker == null ? null : ticker.getInstrument(); }
	public BarSize getBarSize() { return barSize; }
	public int getReserveBars() { return reserveBars; }
	public int getBarCount() { return barCount; }
	public long getFromTime() { return fromTime; }
	public String getBaseKey() { return baseKey; }
	public String getFullKey() { return fullKey; }
	
	public boolean isPrimary() { return primary; }
}
