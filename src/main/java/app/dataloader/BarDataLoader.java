/*
 * Loads and extends the bar history for one data request, fetching from DataHome on the
 * ServiceManager executor and telling BarLoadHandler listeners when bars arrive or a load fails.
 * loadBarsAsync first asks meetsConstraints whether the held bars already satisfy the request's
 * bar count, reserve bars or from time. If they don't, it fetches either a fresh list or older
 * bars merged in front of the current first bar. Requests with negative reserve bars are secondary
 * series whose start time comes from the primary loader's bars. After a load that was neither
 * cancelled nor failed, checkLimitReached sets limitReached if the request is still unmet, and
 * later calls fall back to the throttled loadAvailableData.
 */
package app.dataloader;

import app.bars.BarBuilder;
import bars.DefaultBar;
import bars.HeikinAshiBar;
import bars.RelativeBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import com.melsanex.platform.common.Enums$BarType;

public class BarDataLoader implements Destroyable, TickOperation
{
	/**
	 * Set by checkLimitReached once a completed load still leaves the request unmet; while set,
	 * meetsConstraints answers unmet rules with it and loadBarsAsync switches to
	 * loadAvailableData.
	 */
	private boolean limitReached = false; //cannot load any more data
	/**
	 * True from the start of an async load until its finally block; onTick returns early while it
	 * is set.
	 */
	private boolean loading = false; //currently processing
	private boolean requested = false;
	
	private BarCache listeners; //call back listeners

	/** The call back listeners (the cache holds them untyped). */
	@SuppressWarnings("unchecked")
	private List<BarLoadHandler> handlers() { return listeners.getListeners(); }

	/**
	 * Bar size, counts and from time that decide what each load fetches and what meetsConstraints
	 * checks.
	 */
	private DataRequest request;
	/**
	 * retryAfter starts at 0, so the first load is due at once, and moves five minutes past the
	 * ServiceManager time after a failed load; latestBarTime stays 0 until loadAvailableData
	 * stores its first bar's start time; lastLoadTime is wall-clock time for the one-minute
	 * throttle.
	 */
	private long retryAfter, latestBarTime, lastLoadTime; //ms time
	
	private TradingHours tradingHours;
    /**
     * Supplies the extended-hours flag for each fetch and the bar type and base series used by
     * updateChartBars.
     */
    private DataContext2 context;
	/**
	 * The code treats index 0 of bars as the earliest bar, since older fetches are merged in
	 * front; chartBars is either the same list or a derived display list.
	 */
	private List<Bar> bars, chartBars;
	private BarBuilder barSink;
	/**
	 * Gives access to the primary loader, whose bars and request set the start time of requests
	 * with negative reserve bars.
	 */
	private LoaderSource primaryLoader;
	
    /**
     * Settings object of the most recent fetch; each load creates a new one, and cancelLoad
     * suspends it, which the running task checks after every DataHome call.
     */
    private DataSeriesSettings activeLoad;
	
	/**
	 * bars and chartBars start as one shared empty list; the loader is registered on the ticker
	 * here, so destroy must be called to unregister it.
	 */
	public BarDataLoader(DataRequest request, DataContext2 context, BarCache listeners, LoaderSource primary) 
	{
		this.request = request;
		this.context = context;
		this.listeners = listeners;
		this.primaryLoader = primary;
		this.bars = this.chartBars = new ArrayList();
		request.getTicker().addListener(this);
	}
	
	@Override
	public void destroy() 
	{
		// Suspending first means a task still running stops at its next suspension check without
		// notifying handlers.
		cancelLoad();
		request.getTicker().removeListener(this);
    }
	
	public boolean isLimitReached()
	{
		return limitReached;
	}
		
	@Override
	public void onTick(Tick t) 
	{
		if (loading)
			return;
	}
	
	/**
	 * Only the most recent settings object is suspended; the running task sees this through its
	 * own reference, returns false at its next check and skips checkLimitReached in its finally
	 * block.
	 */
	void cancelLoad() //called before disposing
	{
		if (activeLoad != null)
			activeLoad.setSuspended(true);
	}
    
    public DataRequest getRequest()
    {
    	return request;
    }

	/**
	 * Later loads and constraint checks use the new request; the bars already held are kept as
	 * they are.
	 */
	public void setRequest(DataRequest request) {
		this.request = request;
	}
       
	public void onBarTypeChanged(Enums$BarType bt) {}
	
	public void onBarUpdated(Bar prevLastBar, Bar lastBar) 
	{
	}

	//used to control loading frequency
	public boolean isRetryDue()
	{
		// False once the limit is reached, and during the five minutes after a failed load.
		return !limitReached && ServiceManager.getCurrentTime() > retryAfter;
	}
	
    /**
     * Answers true when bars already cover checkRequest; each unmet rule returns limitReached
     * instead, so a short series counts as satisfied once no more data can be loaded. Example:
     * barCount 200 and reserveBars 50 need 250 bars, so with 240 held bars the answer is
     * limitReached.
     */
    public boolean meetsConstraints(DataRequest checkRequest) 
    {
	    // With no bars the answer is false even at the limit.
	    if (CommonUtil.isEmpty(bars)) 
	        return false;
	
	    // At the limit, a series whose last bar starts no later than the first-bar time stored by
	    // loadAvailableData is treated as complete.
	    if (limitReached && latestBarTime != 0) 
	    {
	        Bar lastBar = CommonUtil.last(bars);
	        if (lastBar.getStartTime() <= latestBarTime) //not updating anymore
	            return true;
	    }
	
	    // A from time earlier than the first held bar means older history is still missing.
	    if (checkRequest.getFromTime() != -1 && bars.get(0).getStartTime() > checkRequest.getFromTime())
	        return limitReached;
	
	    else if (checkRequest.getReserveBars() >= 0 && bars.size() < (checkRequest.getBarCount() + checkRequest.getReserveBars())) 	
	        return limitReached;
	
	    else if (checkRequest.getReserveBars() < 0) 
	    {
	        // Negative reserve bars mark a secondary series aligned to the primary loader, so a
	        // primary request with them is logged as an error.
	        if (checkRequest.isPrimary()) 
	        {
	            CommonUtil.logger.severe("DataLoader::meetsConstraints() reserveBars < 0 and primary data handler! ${dc.key}");
	            return limitReached;
	        }
	        long time = computeStartTime(checkRequest);  // -1 when not available
	        if (time == -1) 
	            return limitReached;
	        // Locates the primary's start time in this series; a negative result leaves the
	        // request unmet.
	        int index = BarAggregator.findIndex(bars,time);
	        if (index < 0)
	            return limitReached;
	        if (bars.size() < checkRequest.getBarCount())
	            return limitReached;
	        // When both series share a bar size, at least barCount - 1 bars must lie before that
	        // time; e.g. barCount 100 needs index 99 or more.
	        if (checkRequest.getBarSize().equals(primaryLoader.getLoader().request.getBarSize()) && index < checkRequest.getBarCount() - 1)
	            return limitReached;
	    }
	    return true;
    }
    
	public boolean meetsRequestConstraints()
	{
		return meetsConstraints(request);
	}
	
	/**
	 * Clears the list in place, so chartBars is emptied too whenever it shares the raw list; a
	 * derived Heikin-Ashi or percent-change list is left alone.
	 */
	public void clearBars()
    {
    	bars.clear();
    }
	
	//Determine if limit has been reached
	//should only be called after a load completes
	void checkLimitReached()
	{		
		// A met request leaves the flag untouched, so this method only ever sets limitReached and
		// never clears it.
		if (meetsRequestConstraints())
			return;
		
	    CommonUtil.logger.warning("DataLoader::_checkLimit() limit reached: " + 
                request.getBaseKey() + " " + (CommonUtil.isEmpty(bars) ? " No Data " : bars.get(0)));
	    CommonUtil.logger.warning(request.getFullKey());
	    			
		this.limitReached = true;
	}
	
	/**
	 * Returns the raw bars list itself for plain bar types, and the list built by updateChartBars
	 * for Heikin-Ashi and percent change.
	 */
	public List<Bar> getChartBars()
	{
		return this.chartBars;
	}
	
	//primary requests use their own from time; otherwise the start time
	//is taken from the primary loader's bars
	long computeStartTime(DataRequest checkRequest)
	{
		// A primary request anchors itself, so its own from time is returned even when it is -1.
		if (checkRequest.isPrimary())
			return checkRequest.getFromTime();
		
		// A secondary request with no bar count and an explicit from time keeps that from time;
		// otherwise the start comes from the primary loader's bars, or -1 while it has none.
		if (checkRequest.getBarCount() > 0 || checkRequest.getFromTime() == -1)
		{
			BarDataLoader pl = primaryLoader.getLoader();
	    	List<Bar> plBars = pl.bars;
	    	if (CommonUtil.isEmpty(plBars))
	    		return -1;
	    		
	        //subtract one because bars index is the open of the last bar 
	        int idx = plBars.size() - pl.request.getReserveBars() - 1;
	        // Example: a primary with 300 bars and 50 reserve bars gives index 249; a reserve
	        // larger than the list clamps to the first bar.
	        if (idx < 0) idx = 0;
	        long st = plBars.get(idx).getStartTime();
	        
	        if (checkRequest.getBarSize().compareTo(pl.request.getBarSize()) > 0)
	        	;
	        
		    return st;
		}
		else
			return checkRequest.getFromTime();
	}
	
	/**
	 * Five minutes past the ticker's current time; used as the end bound of every time-range fetch
	 * up to the present and the anchor of every count fetch from the present.
	 */
	long getRetryTime() 
	{
		return this.request.getTicker().getCurrentTime() + 5 * 60 * 1000;
	}

	/**
	 * Completes with true when an empty series got bars or the bar count changed, and false when
	 * nothing was needed, the load is backing off, or it was cancelled or failed. Early answers
	 * come back already completed on the calling thread.
	 */
	public CompletableFuture loadBarsAsync() 
	{
		requested = true;
		
	    if (meetsRequestConstraints())
	        return CompletableFuture.completedFuture(false);
	        
	    // At the limit, only the throttled full reload is tried, synchronously, and the result
	    // reports whether any bars are held.
	    if (limitReached) 
	    {
	    	cancelLoad();
	    	loadAvailableData();
	    	return CompletableFuture.completedFuture(!CommonUtil.isEmpty(bars));
	    }
	    
	    // Still inside the five-minute back-off after a failed load.
	    if (ServiceManager.getCurrentTime() < retryAfter)
	    	return CompletableFuture.completedFuture(false);

	    // Set before the task is submitted and cleared in its finally block.
	    loading = true;
	    cancelLoad(); //stop any active load
	    
	    BarSize barSize = this.request.getBarSize();
	    boolean changed = false;
	    
		Ticker ticker = request.getTicker();
		
		// A fresh settings object per load becomes activeLoad, so a later cancelLoad suspends this
		// fetch; the task keeps its own reference s.
		DataSeriesSettings s = activeLoad = new DataSeriesSettings(null,
				request.getInstrument(),
				request.getBarSize(),
                context.isExtended());

       	MWInstrument inst = this.request.getInstrument();
       	boolean live = context.isLive();
       	
   		// Secondary requests start from the primary loader's bars; -1 there means the primary has
   		// no bars yet, so nothing is loaded.
   		long fromTime = request.getReserveBars() < 0 ? computeStartTime(request) : request.getFromTime();
   		if (request.getReserveBars() < 0 && fromTime == -1)
   			return CompletableFuture.completedFuture(false);
		
	// Each branch that merges older bars in front of held ones notifies onBarsLoaded with true,
	// and each branch that builds the list anew notifies with false.
	return CompletableFuture.supplyAsync(() ->
    {
        try 
        {
            if (request.getReserveBars() < 0) 
            { 
                //fromTime is set to the fromTime of the primary, which is factored in here
                int barCount = request.getBarCount(); // make sure we have at least this many
                // First load: fetch from the start time to the present, then merge in a count
                // fetch of barCount bars anchored at the first fetched bar's start.
                if (CommonUtil.isEmpty(bars)) 
                {
                    bars = new ArrayList(DataHome.getBarsByTime(s, fromTime, getRetryTime()));
                    // An empty result or a cancellation ends the load with false and no
                    // notification.
                    if (CommonUtil.isEmpty(bars) || s.isSuspended()) 
                        return false;

                    if (barCount > 0) //we must always have # bars
                    {
                        List<Bar> barsPartial = new ArrayList(DataHome.getBarsByCount(s, bars.get(0).getStartTime(), barCount, 0));
                        if (s.isSuspended()) 
                            return false;
                        bars = BarAggregator.merge(barsPartial, bars);
                    }
                    updateChartBars();
                    handlers().forEach(l -> l.onBarsLoaded(this, false));
                    return !CommonUtil.isEmpty(bars);
                }
                
                // Compared with the final size to report whether anything was added.
                int origSize = bars.size();
                // Fixed-size bars: only the gap from the start time up to the current first bar is
                // fetched and merged in front.
                if (barSize.isFixedSize()) 
                {
                    long endTime = bars.get(0).getStartTime(); //first bar
                    List<Bar> calc = new ArrayList(DataHome.getBarsByTime(s, fromTime, endTime));
                    if (s.isSuspended()) 
                        return false;
                    bars = BarAggregator.merge(calc, bars);
                    if (barCount > 0) 
                    {
                        List<Bar> barsPartial = new ArrayList(DataHome.getBarsByCount(s, bars.get(0).getStartTime(), barCount, 0));
                        if (s.isSuspended()) 
                            return false;
                        bars = BarAggregator.merge(barsPartial, bars);
                    }
                    updateChartBars();
                    handlers().forEach(l -> l.onBarsLoaded(this, true));
                    return bars.size() != origSize;
                } 
                else if (AppSettings.getInstance().isRestartDaily()) 
                {
                    int reserveBars = barCount;
                    // With daily restart, history is fetched up to the end of the day before the
                    // first held bar, and the count fetch is anchored at the end of the day before
                    // the new first bar.
                    long endTime = inst.getEndOfPreviousDay(bars.get(0).getStartTime(), this.context.isExtended());
                    List<Bar> calc = new ArrayList(DataHome.getBarsByTime(s, fromTime, endTime));
                    if (s.isSuspended())
                        return false;
                    bars = BarAggregator.merge(calc, bars);
                    if (reserveBars > 0) 
                    { 
                        endTime = inst.getEndOfPreviousDay(bars.get(0).getStartTime(), this.context.isExtended());
                        List<Bar> barsPartial = new ArrayList(DataHome.getBarsByCount(s, endTime, reserveBars, 0));
                        if (s.isSuspended()) 
                            return false;
                        bars = BarAggregator.merge(barsPartial, bars);
                    }
                    updateChartBars();
                    handlers().forEach(l -> l.onBarsLoaded(this, true));
                    return bars.size() != origSize;
                } 
                else 
                {
                	//use the request time
                    bars = new ArrayList(DataHome.getBarsByTime(s, fromTime, getRetryTime()));
                    // The whole series was just refetched from the start time, so handlers are
                    // told the list was rebuilt rather than extended.
                    if (s.isSuspended()) 
                        return false;
                    if (barCount > 0) 
                    {
                        List<Bar> barsPartial = new ArrayList(DataHome.getBarsByCount(s, bars.get(0).getStartTime(), barCount, 0));
                        if (s.isSuspended()) 
                            return false;
                        bars = BarAggregator.merge(barsPartial, bars);
                    }
                    updateChartBars();
                    handlers().forEach(l -> l.onBarsLoaded(this, false));
                    return bars.size() != origSize;
                }
            } 
            else 
            {
                // Non-negative reserve: reserveBars becomes the total wanted, e.g. reserve 50 plus
                // barCount 200 asks for 250 bars.
                int reserveBars = request.getReserveBars();				

                if (request.getBarCount() > 0) // reserveBars + barCount is requested # bars (total) in this case
                    reserveBars += request.getBarCount();

                int origSize = bars.size();
                // Empty series: fetch the total by count back from the present, falling back to a
                // time-range fetch when a from time is set and the count result does not reach it.
                if (origSize == 0) 
                {
                    if (reserveBars > 0) 
                    {
                        bars = new ArrayList(DataHome.getBarsByCount(s, getRetryTime(), reserveBars, 0));
                        if (s.isSuspended()) 
                            return false;

                        if (fromTime != -1 && (bars.isEmpty() || bars.get(0).getStartTime() > fromTime)) 
                        {
                            bars = new ArrayList(DataHome.getBarsByTime(s, fromTime, getRetryTime()));
                            if (s.isSuspended()) 
                                return false;
                        }
                    } 
                    else 
                    {
                        bars = new ArrayList(DataHome.getBarsByTime(s, fromTime, getRetryTime()));
                    }
                    // Covers the time-range fetch of the else branch, which has no check of its
                    // own.
                    if (s.isSuspended()) 
                        return false;
                    updateChartBars();
                    handlers().forEach(l -> l.onBarsLoaded(this, false));
                    return !CommonUtil.isEmpty(bars);
                }

                // Fixed-size bars are extended backwards from the current first bar and merged in
                // front.
                if (barSize.isFixedSize()) 
                {
                    long endTime = bars.get(0).getStartTime(); //first bar
                    List<Bar> loaded;

                    if (reserveBars > 0) 
                    {
                        // Asks only for the missing count plus one; e.g. a total of 250 with 120
                        // held requests 131 bars anchored at the current first bar.
                        loaded = new ArrayList(DataHome.getBarsByCount(s, endTime, reserveBars - bars.size() + 1, 0));
                        if (s.isSuspended()) 
                            return false;
                        // If the from time is still not covered, the count result is dropped for a
                        // time-range fetch up to the first bar.
                        if (fromTime != -1 && (loaded.isEmpty() || loaded.get(0).getStartTime() > fromTime)) 
                        {
                            loaded = new ArrayList(DataHome.getBarsByTime(s, fromTime, endTime)); 
                            if (s.isSuspended()) 
                                return false;
                        }
                    } 
                    else 
                    {
                        loaded = new ArrayList(DataHome.getBarsByTime(s, fromTime, endTime)); 
                    }
                    if (s.isSuspended()) 
                        return false;
                    bars = BarAggregator.merge(loaded, bars);
                    updateChartBars();
                    handlers().forEach(l -> l.onBarsLoaded(this, true));
                    return bars.size() != origSize;
                } 
                else if (reserveBars > 0) 
                {
                    // Daily restart: the missing count is fetched back from the end of the day
                    // before the first held bar and merged in front.
                    if (AppSettings.getInstance().isRestartDaily()) 
                    { 
                        long endTime = inst.getEndOfPreviousDay(bars.get(0).getStartTime(), this.context.isExtended());
                        List<Bar> loaded = new ArrayList(DataHome.getBarsByCount(s, endTime, reserveBars - bars.size() + 1, 0));
                        if (s.isSuspended()) 
                            return false;
                        if (fromTime != -1 && (loaded.isEmpty() || loaded.get(0).getStartTime() > fromTime)) 
                        {
                            loaded = new ArrayList(DataHome.getBarsByTime(s, fromTime, endTime)); 
                            if (s.isSuspended()) 
                                return false;
                        }
                        bars = BarAggregator.merge(loaded, bars);
                        updateChartBars();
                        handlers().forEach(l -> l.onBarsLoaded(this, true));
                        return bars.size() != origSize;
                    } 
                    else 
                    {
                        // Without daily restart, the total is refetched from the present,
                        // replacing the held bars.
                        bars = new ArrayList(DataHome.getBarsByCount(s, getRetryTime(), reserveBars, 0));
                        if (s.isSuspended()) 
                            return false;
                        if (fromTime != -1 && (bars.isEmpty() || bars.get(0).getStartTime() > fromTime)) {
                            bars = new ArrayList(DataHome.getBarsByTime(s, fromTime, getRetryTime()));
                            if (s.isSuspended()) 
                                return false;
                        }
                        updateChartBars();
                        handlers().forEach(l -> l.onBarsLoaded(this, false));
                        return bars.size() != origSize;
                    }
                } 
                else 
                {
                    // No count wanted: only the from time decides the range, merged in front under
                    // daily restart or refetched whole otherwise.
                    if (AppSettings.getInstance().isRestartDaily()) 
                    {
                    	long endTime = inst.getEndOfPreviousDay(bars.get(0).getStartTime(), this.context.isExtended());
                        List<Bar> beforeBars = new ArrayList(DataHome.getBarsByTime(s, fromTime, endTime));
                        if (s.isSuspended()) 
                            return false;
                        bars = BarAggregator.merge(beforeBars, bars);
                        updateChartBars();
                        handlers().forEach(l -> l.onBarsLoaded(this, true));
                        return bars.size() != origSize;
                    } 
                    else 
                    {
                        bars = new ArrayList(DataHome.getBarsByTime(s, fromTime, getRetryTime()));	
                        if (s.isSuspended()) 
                            return false; 
                        updateChartBars();
                        handlers().forEach(l -> l.onBarsLoaded(this, false));
                        return bars.size() != origSize;
                    }
                }
            }
        } 
        catch (Exception e) 
        {
        	// MWException messages serve as both title and body; other exceptions add their
        	// toString as the message.
        	if (e instanceof MWException)
        		handlers().forEach(l -> l.reportError(e.getMessage(), e.getMessage()));                
        	else
        		handlers().forEach(l -> l.reportError(e.getMessage(), e.toString()));
            
            // The back-off also blocks loadBarsAsync and, through the finally block, skips
            // checkLimitReached for this load.
            retryAfter = ServiceManager.getCurrentTime() + 5 * 60 * 1000; //retry after 5 minutes
            return false;
        } 
        finally 
        {
            loading = false;
            // The limit is judged only when this load was neither cancelled nor followed by a
            // back-off, so a failed fetch does not mark the series as exhausted.
            if (!s.isSuspended() && ServiceManager.getCurrentTime() >= retryAfter) 
            {
                checkLimitReached();
                if (changed)
                	handlers().forEach(l -> l.onStop());
            }
        }
    }, ServiceManager.getExecutor());
	}
	
	/**
	 * Replaces bars with everything DataHome has up to the present; it is used once the limit is
	 * reached, and calls closer than a minute apart by wall-clock time are ignored.
	 */
	void loadAvailableData()
	{
        if (System.currentTimeMillis() - lastLoadTime < 1000 * 60) //throttle to once a minute
            return;

        // Stamped before the fetch, so a failed attempt also waits a minute before the next one.
        lastLoadTime = System.currentTimeMillis();
        
        boolean changed = false;
        // Like loadBarsAsync, registers its settings as activeLoad so cancelLoad can suspend this
        // fetch.
        DataSeriesSettings s = activeLoad = new DataSeriesSettings(null,
				this.request.getInstrument(),
				this.request.getBarSize(),
                this.context.isExtended());
        
		try 
		{
            //a from time of -1 loads all available bars
            bars = new ArrayList(DataHome.getBarsByTime(s, -1, getRetryTime()));
            if (s.isSuspended()) 
                return;

        	updateChartBars();
            // latestBarTime keeps the first bar's start time, which meetsConstraints compares with
            // the last bar while at the limit.
            if (!CommonUtil.isEmpty(bars))
            	latestBarTime = bars.get(0).getStartTime();
            handlers().forEach(l -> l.onBarsLoaded(this, false));
        }
		catch (Exception e)
		{            
            CommonUtil.logger.warning("loadAvailableData() " + e.getMessage());            
            e.printStackTrace();
            
            // An exception from the fetch leaves bars as they were, and the back-off also blocks
            // loadBarsAsync.
            retryAfter = ServiceManager.getCurrentTime() + 5 * 60 * 1000; //retry after 5 minutes
		}
        finally 
        {
            // Unlike loadBarsAsync, the limit check here ignores the back-off, so it runs after a
            // failure too.
            if (!s.isSuspended()) 
            {
                checkLimitReached();
                if (changed)
                	handlers().forEach(l -> l.onStop());
            }
        }
	}
	
	/**
	 * Rebuilds chartBars after each load from the current bars and the context's bar type; for
	 * other types, or when bars is empty, chartBars becomes the bars list itself.
	 */
	void updateChartBars()
	{
		Enums$BarType bt = context.getBarType();	
		if (!bars.isEmpty() && (bt.isHA() || bt == Enums$BarType.PERCENT_CHANGE))
		{
	   	  List<Bar> chartBars = new ArrayList();
	   	  if (bt.isHA())
	   	  {
	   		  // Seeding prev with the first raw bar gives the first Heikin-Ashi bar a null
	   		  // predecessor; after that, each bar is built from the previous Heikin-Ashi bar, not
	   		  // the previous raw bar.
	   		  Bar prev = bars.get(0);
	   		  for (Bar b : bars)
	   		  {
	   			  chartBars.add(new HeikinAshiBar(b == prev ? null : prev, b));
	   			  prev = chartBars.get(chartBars.size() - 1);
	   		  }
	   	  }
	   	  else if (bt == Enums$BarType.PERCENT_CHANGE)
	   	  {			   		  
	   		  // Every percent-change bar is built against the same base series from the context.
	   		  DefaultBar base = context.getBaseSeries();
	   		  for (Bar b : bars)
	   		  {
	   			  chartBars.add(new RelativeBar(base, b));
	   		  }			   			   		  
	   	  }
	   	  this.chartBars = chartBars;
		}
		else
			this.chartBars = bars;		
	}
}
