package app.datacontext;

import com.melsanex.platform.common.Enums$BarType;
import app.drawing.StudyModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.SignalSettings;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.desc.SignalDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 Data context for a study. Pulls bar data from the chart's data manager and
 provides data series for the chart bar size as well as other bar sizes.
 Also handles study signals and their alerts.
 */
@SuppressWarnings("rawtypes")
public class DataContextImpl implements Destroyable, DataContext
{
    /**
     * Builds a context bound to a study host: the study, its settings and the chart come from the
     * host. The account listener added here is removed again in destroy().
     */
    public DataContextImpl(StudyWrapper study)
    {
        studyHost = study;
        this.study = study.getStudy();
        studySettings = study.getStudyModel();

        Graph chartPanel = study.getGraph();
        // setChart runs before the account is read so the data series and ticker exist first;
        // studySettings must already be assigned because setChart consults it.
        setChart(chartPanel.getDataManager());
        chartPanel.accountProperty().addListener(accountListener);
        // The listener only fires on later changes, so an account already on the chart is wrapped
        // here once.
        if (chartPanel.getAccount() != null) accountProperty.set(new AccountAdapter(chartPanel.getAccount()));
    }

    /**
     * Builds a context with no study host: getInstrument() then returns the ticker taken from the
     * series, and getDefaults() returns the ThemeDefaults created here.
     */
    public DataContextImpl(BarDataSeries series, DataManager dm, Study study, StudyModel settings)
    {
        setDataSeries(series);
        defaults = new ThemeDefaults();
        chart = dm;
        ticker = (Ticker)series.getInstrument();
        this.study = study;
        this.studySettings = settings;
    }

    BarDataSeries getSeries() { return dataSeries; }

    @Override
    public void destroy()
    {
        // Detach from the graph's account property before dropping references; otherwise the graph
        // would keep calling back into a destroyed context.
        if (studyHost != null && studyHost.getGraph() != null)
            studyHost.getGraph().accountProperty().removeListener(accountListener);
        // dataSeries and chart are both nulled here; isDestroyed() is called elsewhere to stop
        // work after this point.
        dataSeries = null;
        ticker = null;
        chart = null;
        studyHost = null;
        seriesList.clear();
        defaults = null;
        firedSignals.clear();

    }

    @Override
    public long getCurrentTime()
    {
        // With a chart, time follows the chart's time offset (for example during replay) rather
        // than the wall clock.
        if (chart != null) return chart.getTimeOffset();
        return ServiceManager.now();
    }

    @Override
    public TimeZone getTimeZone()
    {
        Graph gp = getGraph();
        if (gp == null) return AppSettings.getDefaultTimeZone();
        return gp.getContext().getTimeZone();
    }

    /**
     * Rebuilds the primary series from the chart's current bars, bar size, bar data and bar type.
     * Requires chart to be set. The old series is destroyed first so it stops receiving data.
     */
    public void resetDataSeries()
    {
        DataManager dm = chart;
        Ticker ticker = (Ticker)getInstrument();
        Enums$BarType barType = Enums$BarType.CANDLESTICK;
        // Candlestick values are used unless the study opts out of real values, in which case the
        // chart's own bar type is used, for example derived bars.
        if (studySettings != null && !studySettings.isUseRealValues()) barType = dm.getBarType();
        if (dataSeries != null) dataSeries.destroy();
        setDataSeries(new BarDataSeries(dm.getInstrumentBars(ticker.getInstrument()), dm.getBarSize(), dm.getBarData(), barType, ticker));
        dataSeries.setContext(studyHost);
    }

    /**
     * Null is ignored, so an earlier chart stays in place. Ends by clearing the cached series
     * list, which also removes the primary series from the list.
     */
    void setChart(DataManager chart)
    {
        if (chart == null) return;

        // Set the data instrument
        MWInstrument instr = chart.getChartInstrument();
        // An instrument set in the study settings overrides the chart instrument. The ticker field
        // is only refreshed when the chart instrument is used.
        if (studySettings != null && studySettings.getInstrument() != null)
            instr = studySettings.getInstrument();
        else
            ticker = chart.getTicker();

        this.chart = chart;
        // The series is created only once. Later calls keep it and only update its instrument.
        if (dataSeries == null)
        {
            Enums$BarType barType = Enums$BarType.CANDLESTICK;
            if (studySettings != null && !studySettings.isUseRealValues()) barType = chart.getBarType();
            if (dataSeries != null) dataSeries.destroy();
            setDataSeries(new BarDataSeries(chart.getInstrumentBars(instr), chart.getBarSize(), chart.getBarData(), barType, (Ticker)getInstrument()));
            dataSeries.setContext(studyHost);
        }
        else if (dataSeries != null)
            dataSeries.setInstrument((Ticker)getInstrument());

        reloadSeries();
    }

    DataManager getChart() { return chart; }


    public Graph getGraph()
    {
        return studyHost == null ? null : studyHost.getGraph();
    }

    /** Return true if we are in replay mode */
    @Override
    public boolean isReplayMode()
    {
        Graph gp = getGraph();
        return gp == null ? false : gp.isReplay();
    }

    /** @return the primary instrument for this data context */
    @Override
    public Instrument getInstrument()
    {
        // A study host takes priority: its data provider is the instrument, otherwise the ticker
        // field is used.
        return studyHost == null ? ticker : studyHost.getDataProvider();
    }


    public MWInstrument getGraphInstrument()
    {
        Graph gp = getGraph();
        return gp == null ? null : (MWInstrument)gp.instrumentProperty().get();
    }

    /** @return the primary instrument followed by the instruments from the study settings */
    @SuppressWarnings("unchecked")
    public List  getInstruments()
    {
        List result = new ArrayList();
        result.add(getInstrument());
        Set instrs = (Set)studySettings.getSettings().getInstruments();
        for (Object id : instrs)
        {
            Instrument instr = studySettings.getSettings().getInstrument((String)id);
            if (instr != null && !result.contains(instr))
                result.add(instr);
        }

        return result;
    }


    /**
     * Returns a data series for the chart time frame.
     *
     * @return a data series for the chart time frame.
     */
    @Override
    public DataSeries getDataSeries()
    {
        // A bar size of its own in the study settings that differs from the chart's is served by a
        // separate series. It is compared by identity here.
        if (studySettings == null) return dataSeries;
        if (studySettings.getBarSize() == null || studySettings.getBarSize() == getChartBarSize())
            return dataSeries;
        else
            return getDataSeries(studySettings.getBarSize());
    }

    /**
     * Keeps seriesList in step with dataSeries: the replaced primary series is removed from the
     * list and the new one is added. Setting the same series again does nothing.
     */
    void setDataSeries(BarDataSeries series)
    {
        if (series == dataSeries) return;
        if (dataSeries != null)
            seriesList.remove(dataSeries);
        dataSeries = series;
        if (series != null)
            seriesList.add(series);
    }

    /**
     * Returns a data series for the given time frame.
     *
     * @return a data series for the given time frame.
     */
    @Override
    public DataSeries getDataSeries(BarSize barSize)
    {
        if (chart == null) return null;
        // dataSeries must be set here. This line runs before the cache search, so the primary
        // series is never looked up in the list.
        if (CommonUtil.equalBarSizes(barSize, dataSeries.getBarSize())) return dataSeries;
        List bars = chart.getTimeFrameBars(barSize);

        // Then check the series list
        BarDataSeries ds = null;
        for (BarDataSeries series : (List<BarDataSeries>) seriesList.getItems())
        {
            if (CommonUtil.equalBarSizes(barSize, series.getBarSize()))
            { // Found the correct series
                ds = series;
                break;
            }
        }

        // The cached series no longer matches the chart settings
        if (ds != null && (ds.getBarData() != chart.getBarData() || ds.getBarType() != chart.getBarType() || ds.getInstrument() != getInstrument()))
        { // Check to make sure the list size is correct
            if (bars.size() != ds.getBars().size())
            {
                seriesList.remove(ds); // If not correct remove the bad one
                ds = null;
            }
            // make sure the start time is correct
            else if (!CommonUtil.isEmpty(bars) && !CommonUtil.isEmpty(ds.getBars()) && !CommonUtil.equalValues(bars.get(0), ds.getBars().get(0)))
            {
                seriesList.remove(ds);
                ds = null;
            }
        }

        // We didn't find a valid series so let's create one
        if (ds == null)
        {
            // Create the series and add it to the series list
            Enums$BarType barType = Enums$BarType.CANDLESTICK;
            if (studySettings != null && !studySettings.isUseRealValues()) barType = chart.getBarType();
            ds = new BarDataSeries(bars, barSize, chart.getBarData(), barType, (Ticker)getInstrument());
            ds.setContext(studyHost);
            // A new series takes its visible window from the primary series so that both line up
            // on the chart.
            applyVisibleRange(ds);
            seriesList.add(ds);
        }
        else
        { // Found the correct series
            ds.setBars(bars, barSize);
            ds.refreshVisibleTimes();
        }


        return ds;
    }

    public void refreshSeriesSettings()
    {
        for (BarDataSeries series : (List<BarDataSeries>) seriesList.getItems())
        {
            series.setBarType(chart.getBarType());
            series.setBarData(chart.getBarData());
        }
    }

    public void finishSeries()
    {
        for (BarDataSeries series : (List<BarDataSeries>) seriesList.getItems())
            series.reset();
    }

    public void clearFiredSignals()
    {
        firedSignals.clear();
    }

    void updateVisibleRange()
    {
        if (isDestroyed()) return;
        for (BarDataSeries ds : (List<BarDataSeries>) seriesList.getItems())
            applyVisibleRange(ds);
    }

    /**
     * Maps the primary series' visible start and end times onto ds's indices. Example: ds has 10
     * bars and the end time lies after the start of bar 9 but is not found, so the end index
     * becomes 9.
     */
    private void applyVisibleRange(BarDataSeries ds)
    {
        if (ds == null || dataSeries == null || isDestroyed() || !ds.hasData()) return;

        int startIdx = ds.findIndex(dataSeries.getVisibleStartTime());
        ds.setStartIndex(startIdx);
        int idx = ds.findIndex(dataSeries.getVisibleEndTime());
        if (idx < 0 && ds.size() > 0 && dataSeries.getVisibleEndTime() > ds.getStartTime(ds.size()-1))
            idx = ds.size()-1;
        // An end index before the start index, including a not-found -1, falls back to the last
        // bar so the range never runs backwards.
        if (idx < startIdx) idx = ds.size()-1;
        ds.setEndIndex(idx);
    }


    /**
     Clear the signal on the currently active chart
     */
    @Override
    public void clearSignal(int index, Object key)
    {
        ((BarDataSeries)getDataSeries()).setSignalTriggered(index, key, false);
    }


    /**
     * Removes the fired-signal key for this bar so an alert can fire again there. The key is built
     * the same way as in signal(), and nothing is removed when no signal config exists.
     */
    public void unmarkSignal(int index, Object key)
    {
        BarDataSeries series = (BarDataSeries)getDataSeries();
        if (series == null) return;
        String id = null;
        if (key != null)
        {
            if (key.getClass().isEnum())
                id = ((Enum)key).name();
            else
                id = key.toString();
        }
        SignalSettings config = studySettings.getSignal(id);
        if (config == null) // Fall back to the default signal settings
            config = studySettings.getSignal(null);
        if (config == null) return;

        // The key has the form id:barSize:barStartTime. A null key gives the id text "null".
        firedSignals.remove(id+":"+series.getBarSize()+":"+series.getStartTime(index));
    }

    /**
     Marks the given signal at the given bar of the current study.
     An alert may be created for the signal and, for strategies, the signal
     is queued on the study host.
     @param index the index of the bar with which the signal should be associated
     @param key the unique id/tag of the signal from the study descriptor
     @param message if an alert is created, the optional message to display to the user
     @param value the optional value to be included as part of the alert
     */
    @Override
    public void signal(int index, Object key, String message, Object value)
    {
        if(studySettings ==null || study==null)
            return;
        StudyInfo studyInfo = studySettings.getStudyInfo();
        if (studyInfo == null)
        {
            CommonUtil.LOG.warning("DataContextImpl::signal() study info not found! key: "+key+" message: "+message+" value: "+value);
            return;
        }

        boolean isStrat = studyInfo.isStrategy();
        // If we aren't enabled and not a strategy then skip this signal
        if (!signalsEnabled && !isStrat) return;

        BarDataSeries series = (BarDataSeries) getDataSeries();
        if (series == null)
        {
            CommonUtil.LOG.warning("DataContextImpl::signal() data series not found! key: "+key+" message: "+message+" value: "+value);
            return;
        }

        if (series.isSignalTriggered(index, key)) return; // Already handled this signal
        // Only the last or next-to-last bar counts. Example: with size 100, only indices 99 and 98
        // trigger, so reprocessing old history creates no alerts.
        if (index != series.size() - 1 && index != series.size()-2) return; // Only trigger the signal on the last bar or the bar before that
        // The bar is marked before the descriptor and config checks, so a signal that is then
        // rejected is not tried again for this bar.
        series.setSignalTriggered(index, key, true);
        String id = null;
        if (key != null)
        {
            if (key.getClass().isEnum())
                id = ((Enum)key).name();
            else
                id = key.toString();
        }

        boolean enabled = signalsEnabled;
        SignalSettings config = studySettings.getSignal(id);
        if (config == null) // Fall back to the default signal settings
            config = studySettings.getSignal(null);

        boolean createSignal = enabled && config != null && config.isEnabled() && FeatureFlags.hasAlerts();
        SignalDescriptor sigDesc = study.getRuntimeDescriptor().getSignal(key);
        if (sigDesc == null)
        {
            CommonUtil.LOG.warning("DataContextImpl::signal() signal descriptor not found: "+key+" "+ study.getLabel());
            return;
        }

        if (config != null && !config.isAllBarSizes() && !CommonUtil.equalBarSizes(series.getBarSize(), config.getBarSize()))
            createSignal = false;

        // The config null check also lets the lambda below use sigCfg without a guard.
        if (createSignal && config != null)
        {
            String sigKey = id+":"+series.getBarSize()+":"+series.getStartTime(index);
            // Prevents a duplicate alert for the same signal, bar size and bar start time.
            if (firedSignals.contains(sigKey)) return;
            firedSignals.add(sigKey);
            // The time is captured now so the notification reflects when the signal happened, not
            // when the queued command runs.
            long time = getCurrentTime();
            final SignalSettings sigCfg = config;
            // The alert is built and sent asynchronously through Globals.executeCommand. Its
            // fields read the context when the command runs, which is after this method returns.
            Globals.executeCommand(() -> {
                Graph gp = getGraph();
                // Without a graph, the alert gets the chart instrument explicitly. This needs
                // chart to still be set when the command runs.
                Alert alert = gp == null ? new Alert(true) : new Alert(gp, gp.getTicker());
                if (gp == null) alert.setInstrument(chart.getChartInstrument());
                alert.setName(studyHost == null ? study.getLabel() : studyHost.toString());
                alert.setSignalName(sigDesc.getLabel(study.getSettings()));
                alert.setSignal(true);
                alert.setMessage(message);
                alert.setBarSize(getDataSeries().getBarSize());
                alert.setLastActivated(ServiceManager.now());
                alert.setShowAlert(sigCfg.isShowAlert());
                alert.setPlaySound(sigCfg.isPlaySound());
                alert.setUsePresetSound(sigCfg.isUsePresetSound());
                alert.setSendEmail(sigCfg.isSendEmail());
                alert.setAttachImage(sigCfg.isAttachImage());
                alert.setColor(sigCfg.getColor());
                String addr = sigCfg.getEmailAddress();
                // The default email replaces the signal's address only when it is configured and
                // not blank.
                if (sigCfg.isUseDefaultEmail() && !CommonUtil.isBlank(AppSettings.getDefaultEmail()))
                    addr = AppSettings.getDefaultEmail();
                alert.setEmailAddress(addr);
                alert.setSoundFile(sigCfg.getSoundFile());
                // Numeric values are formatted with the graph's format, or the study's if there is
                // no graph. Other values are stored as text only.
                if (value instanceof Number)
                {
                    alert.setLastTriggeredValue(CommonUtil.toDouble(value));
                    if (gp != null)
                        alert.setFormattedLastTriggeredValue(gp.format(CommonUtil.toDouble(value)));
                    else if (study != null)
                        alert.setFormattedLastTriggeredValue(study.format(CommonUtil.toDouble(value)));
                }
                else
                    alert.setFormattedLastTriggeredValue(CommonUtil.toText(value));
                alert.doNotification(time);
            });
        }

        if (isStrat && studyHost != null)
            studyHost.queueSignal(key);
    }

    /**
     * Returns true if the signal is enabled for this study.
     *
     * @param key The signal key
     */
    @Override
    public boolean isSignalEnabled(Object key)
    {
        // The same enabled rules as alert creation in signal(), including the fall back to the
        // default config and the alerts feature flag, but with no bar-size check.
        if (!signalsEnabled) return false;
        if (study == null || studySettings  == null) return false;
        RuntimeDescriptor rd = study.getRuntimeDescriptor();
        if (rd != null && rd.getSignal(key) == null) return false;
        SignalSettings config = studySettings.getSignal(CommonUtil.toText(key));
        if (config == null) // Fall back to the default signal settings
            config = studySettings.getSignal(null);
        return config != null && config.isEnabled() && FeatureFlags.hasAlerts();
    }


    /**
     * Returns true if the chart data is still loading.
     *
     * @return true if the chart data is still loading.
     */
    public boolean isLoadingData()
    {
        return chart.isLoading();
    }

    /**
     * Returns a Defaults object for this data context, if null, then this context has no defaults.
     *
     * @return a Defaults object for this data context, if null, then this context has no defaults.
     */
    @Override
    public Defaults getDefaults()
    {
        // Explicit defaults, which come from the second constructor, take priority over the host's
        // painter.
        if (defaults != null) return defaults;
        return studyHost == null ? null : studyHost.getPainter();
    }

    /**
     * Returns true if this data context is regular trading hours based.
     *
     * @return true if this data context is regular trading hours based.
     */
    @Override
    public boolean isRTH()
    {
        return chart == null ? false : chart.usesRegularHours();
    }

    public Object getStudyId()
    {
        return studyHost == null ? null : studyHost.getID();
    }

    @Override
    public BarSize getChartBarSize()
    {
        return chart == null ? null : chart.getBarSize();
    }

    public void setSignalsEnabled(boolean on)
    {
        this.signalsEnabled = on;
    }

    public boolean isSignalsEnabled()
    {
        return signalsEnabled;
    }

    void reloadSeries()
    {
        seriesList.clear();
    }


    public void activateSeries()
    {
        for (BarDataSeries series : (List<BarDataSeries>) seriesList.getItems())
            series.setActive(true);
    }

    public void deactivateSeries()
    {
        for (BarDataSeries series : (List<BarDataSeries>) seriesList.getItems())
        {
            series.setActive(false);
            // Deactivated series are also finished, unlike activateSeries, which only flips the
            // flag.
            series.finish();
        }
    }

    /** @return the account associated with this data context */
    public com.melsanex.platform.sdk.order_mgmt.Account getAccount()
    {
        return (com.melsanex.platform.sdk.order_mgmt.Account)accountProperty.get();
    }

    public ReadOnlyObjectProperty accountProperty()
    {
        return accountProperty;
    }

    /**************************************************************************
                                            PRIVATE IMPLEMENTATION
     *************************************************************************/

    private void onAccountChanged(ObservableValue observable, Account oldv, Account newv)
    {
        // Every change, including one to null, is wrapped in a new AccountAdapter, so the property
        // never holds a raw Account.
        accountProperty.set(new AccountAdapter(newv));
    }


    private ObjectProperty accountProperty = new SimpleObjectProperty();
    private ChangeListener accountListener = (obs, oldv, newv) -> onAccountChanged(obs, (Account)oldv, (Account)newv);

    private Ticker ticker;
    private BarDataSeries dataSeries;

    private BarCache seriesList = new BarCache();
    private Defaults defaults;
    private DataManager chart;
    private StudyWrapper studyHost;
    private Study study;
    private StudyModel studySettings;
    private boolean signalsEnabled = true;
    /**
     * Keys of the form id:barSize:barStartTime for alerts already sent. It is only cleared by
     * clearFiredSignals() or destroy().
     */
    private List firedSignals = new ArrayList();

   }
