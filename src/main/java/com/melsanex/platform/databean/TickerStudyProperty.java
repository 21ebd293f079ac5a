/*
 * Keeps one study running on live bars for a single ticker and publishes one of its outputs as a
 * ticker property. initialize() builds a DataManager, clones the study and its model from the
 * subclass's entry, loads history into a BarDataSeries and wires a DataContextImpl. Only then does
 * it register for bar, value and study-class callbacks. Bar and tick callbacks forward into the
 * study between activateSeries/deactivateSeries. The series reports value changes back through
 * valueUpdated, and setValue fires a property change on the ticker only when the value differs.
 * destroy() and reinitialize() release the same resources in the same order, and the destroyed
 * flag stops all later callbacks.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.AggregateFilter;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartListener;
import com.melsanex.platform.ui.draw.DataManager;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.datacontext.BarDataSeries;
import app.datacontext.DataContextImpl;
import app.datacontext.IntegerParameter;
import app.datacontext.DelegatingSettings;
import app.datacontext.StudyFactory;
import app.datacontext.ValueListener;
import app.drawing.StudyModel;
import app.ui.StudySettingsEntry;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

/** Manages a DataManager, study and BarDataSeries used to compute a ticker property from a study. */
public abstract class TickerStudyProperty implements IntegerParameter, ValueListener, Destroyable, ChartListener {
    /**
     * Set once by destroy() and never cleared; every callback checks it first, so events arriving
     * after shutdown are ignored.
     */
    protected boolean destroyed = false;
    /**
     * Last published study output; compared in setValue so unchanged values fire no event.
     */
    private Object value; // the computed study value
    private LiveTicker ticker;
    protected DataManager dataManager;
    protected Study study;
    protected StudyModel model;
    protected StudyInfo studyInfo;           // the studies meta data (annotations, ID, version, etc)
    protected BarDataSeries dataSeries;
    protected DataContextImpl dataContext;
    /**
     * Taken from the study's default plot in updateStudySettings; when true, getFormattedValue
     * shortens large numbers with T/B/M/K suffixes.
     */
    private boolean formatMK = false;
    /**
     * Study-supplied precision; null means getFormattedValue picks the precision from the value's
     * magnitude.
     */
    private Double minTick = null;
    /**
     * Guards onBarUpdate against nested calls; it is cleared in a finally block so a throwing
     * study cannot leave it set.
     */
    private boolean barUpdateInProgress = false;
    /**
     * When non-null, ticks pass through this filter, which calls doTick through the operation set
     * in updateFilter.
     */
    private AggregateFilter filter = null;

    protected TickerStudyProperty(LiveTicker ticker) {
        this.ticker = ticker;
    }

    /** Releases the current study resources and initializes again. */
    protected void reinitialize() {
        // Listener removal comes before destroy so the manager cannot call back into this object
        // while it is torn down.
        if (dataManager != null) {
            dataManager.removeBarListener(this);
            dataManager.destroy();
        }
        if (study != null) study.destroy();
        if (dataSeries != null) dataSeries.destroy();
        if (dataContext != null) dataContext.destroy();
        StudyFactory.removeListener(this);

        // Nulling every reference makes initialize() start from scratch; ticker is kept, unlike in
        // destroy(), so the property can rebuild for the same instrument.
        dataManager = null;
        study = null;
        model = null;
        studyInfo = null;
        dataSeries = null;
        dataContext = null;

        initialize();
    }

    /** Prepares the data manager, study and data series for the ticker. */
    protected void initialize() {
        // Clears the published value first, so a failed or early-returning setup leaves the
        // property empty rather than stale.
        setValue(null);
        if (ticker == null) return;
        MWInstrument ticker1Instrument = ticker.getInstrument();
        this.dataManager = new DataManager(ticker1Instrument, false);
        dataManager.setBarSize(getBarSize());
        // Uses midpoint bars for instruments the service reports as having no price data.
        dataManager.setBarData(ServiceManager.supportsPriceData(ticker1Instrument) ? BarData.PRICE : BarData.MIDPOINT);
        dataManager.setBarType(Enums$BarType.CANDLESTICK);
        dataManager.setExtendedData(isRthData());
        dataManager.setVisibleBars(20);

        dataManager.activateLiveTicker(true);

        StudySettingsEntry entry = getStudyWithModel();
        if (entry == null) return;

        // The study and model are cloned so this property's state and settings stay apart from the
        // entry it came from.
        study = entry.getStudy().clone();
        model = entry.getSettingsHolder().clone();
        studyInfo = entry.getSettingsHolder().getStudyInfo();

        // Must run after study and model are assigned, because it reads the study's descriptor and
        // builds the tick filter from the model.
        updateStudySettings();

        // setup the bar sizes
        for (BarSize barSize : study.getBarSizes()) {
            // Each bar size the study asks for gets its minimum bar count plus 10; for example, a
            // minimum of 20 requests 30 bars per time frame.
            dataManager.addTimeFrameWithMinBars(barSize.getIntervalMinutes(), study.getMinBars() + 10);
        }

        // setup instruments
        if (entry.getSettingsHolder().getInstrument() != null) {
            dataManager.addInstrument(entry.getSettingsHolder().getInstrument());
        }
        for (Instrument inst : study.getInstruments()) {
            MWInstrument mwInst = MWInstrument.get(inst);
            // hasInstrument prevents adding an instrument twice when the settings holder already
            // supplied it above.
            if (mwInst != null && !dataManager.hasInstrument(mwInst)) {
                dataManager.addInstrument(mwInst);
            }
        }

        // The overall minimum is 50 bars above the study's own, which is more than the
        // per-time-frame margin of 10.
        dataManager.setMinBars(study.getMinBars() + 50);
        try {
            // Loads up to one minute past the current service time; a load failure is only
            // printed, so setup continues with whatever bars the manager holds.
            dataManager.loadLatestData(ServiceManager.getCurrentTime() + CommonUtil.MINUTE, 100, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If destroy() ran while data was loading, stop here and do not build a series on released
        // resources.
        if (destroyed) return;
        List<BaseBar> barList = dataManager.getBarList();
        if (dataSeries != null) {
            dataSeries.destroy();
        }
        dataSeries = new BarDataSeries(barList, getBarSize(), dataManager.getBarData(), Enums$BarType.CANDLESTICK, ticker);
        dataSeries.setStartIndex(0);
        // The series starts out covering the whole loaded list; an empty list gives an end index
        // of -1.
        dataSeries.setEndIndex(barList.size() - 1);
        //
        // Setup the additional instruments
        //
        if (FeatureFlags.hasMultiInstrument() && entry.getSettingsHolder().getSettings().hasInstruments()) {
            for (Instrument inst : study.getInstruments()) {
                MWInstrument mwInst = MWInstrument.get(inst);
                // Compares by reference and skips the chart's own instrument, so only extra
                // instruments get their own bar sets.
                if (mwInst != null && mwInst != ticker1Instrument) {
                    dataSeries.setInstrumentBars(dataManager.getInstrumentBars(mwInst), inst);
                }
            }
        }

        // setup the study and data context
        dataContext = new DataContextImpl(dataSeries, dataManager, study, model);
        // The order matters: load the defaults, clear any leftover state, then run the full series
        // calculation.
        study.onLoad(dataContext.getDefaults());
        study.clearState();
        study.onNewDataSeries(dataContext);

        ValueDescriptor vd = getStudyValue();
        if (vd != null) {
            // Seeds the property with the value already computed; later changes arrive through
            // valueUpdated.
            setValue(dataSeries.getValue(vd.getKey()));
        }

        // Listeners are attached last, so no callback can reach a half-built series, context or
        // study.
        dataSeries.setListener(this);
        dataManager.addBarListener(this);
        StudyFactory.addListener(this);
    }

    /** Shutdown this instance and free all resources */
    @Override
    public void destroy() {
        // Idempotent: a second call returns at once, so resources are never destroyed twice.
        if (destroyed) return;
        destroyed = true;
        if (dataManager != null) {
            dataManager.removeBarListener(this);
            dataManager.destroy();
        }
        if (study != null) study.destroy();
        if (dataSeries != null) dataSeries.destroy();
        if (dataContext != null) dataContext.destroy();
        StudyFactory.removeListener(this);

        dataManager = null;
        study = null;
        model = null;
        studyInfo = null;
        // Unlike reinitialize(), the ticker is dropped as well, so this instance cannot be set up
        // again.
        ticker = null;
        dataSeries = null;
        dataContext = null;
    }

    /** Called when a new intra-bar is opened on the data series. */
    @Override
    public void onBarOpen(BaseBar barBase) {
        // Skipped when the model turns off intra-bar updates; onBarClose has no such check and
        // still runs on every closed bar.
        if (destroyed || !model.isBarUpdates()) return;
        // Refreshes the series window to the manager's current and last index before the study
        // runs, so the study sees the new bar.
        dataSeries.setBars(dataManager.getBarList(), dataManager.getBarSize());
        dataSeries.setStartIndex(dataManager.getCurrentIndex());
        dataSeries.setEndIndex(dataManager.getLastIndex());
        dataContext.activateSeries();
        try {
            study.beginFigureUpdate();
            study.onBarOpen(dataContext);
        } catch (Throwable t) {
            // Study errors are logged rather than thrown, and the finally block always ends the
            // figure update and deactivates the series.
            logTrace(t);
        } finally {
            study.endFigureUpdate();
            dataContext.deactivateSeries();
        }
    }

    /** Called when an intra-bar is closed on the data series. */
    @Override
    public void onBarClose(BaseBar barBase) {
        if (destroyed) return;
        // Same window refresh as onBarOpen, so the study sees the finished bar.
        dataSeries.setBars(dataManager.getBarList(), dataManager.getBarSize());
        dataSeries.setStartIndex(dataManager.getCurrentIndex());
        dataSeries.setEndIndex(dataManager.getLastIndex());
        dataContext.activateSeries();
        try {
            study.beginFigureUpdate();
            study.onBarClose(dataContext);
        } catch (Throwable t) {
            logTrace(t);
        } finally {
            study.endFigureUpdate();
            dataContext.deactivateSeries();
        }
    }

    /** Called when an intra-bar is updated (new tick for the current intra-bar). */
    @Override
    public void onBarUpdate(BaseBar barBase) {
        // Unlike open and close, this path does not move the series window; the study works on the
        // bars already in place.
        if (destroyed || !model.isBarUpdates()) return;
        // we don't support re-entrancy
        if (barUpdateInProgress) return;
        // A nested update arriving while the study is still running is dropped, not queued.
        barUpdateInProgress = true;
        try {
            dataContext.activateSeries();
            try {
                study.beginFigureUpdate();
                study.onBarUpdate(dataContext);
            } catch (Throwable t) {
                logTrace(t);
            } finally {
                study.endFigureUpdate();
                dataContext.deactivateSeries();
            }
        } finally {
            barUpdateInProgress = false;
        }
    }

    /** Called when the study has a new tick  */
    @Override
    public void onTick(TickData tick) {
        if (destroyed || !model.isBarUpdates()) return;
        // With a filter, ticks reach the study only when the filter invokes doTick; without one,
        // every tick goes straight through.
        if (filter != null) filter.onTick(tick);
        else doTick(tick);
    }

    /**
     * Shared tick path for direct and filtered ticks; it activates the series around study.onTick,
     * and study errors are logged, not thrown.
     */
    private void doTick(Tick tick) {
        dataContext.activateSeries();
        try {
            study.onTick(dataContext, tick);
        } catch (Throwable t) {
            logTrace(t);
        } finally {
            dataContext.deactivateSeries();
        }
    }

    /** Called when a new study instance is loaded by the service */
    @Override
    public void studyClassLoaded(StudyInfo info) {
        if (destroyed) return;
        // Reacts only when both ID and namespace match the running study, so loading an unrelated
        // study class has no effect.
        if (info == null || !CommonUtil.equal((Object) info.getID(), (Object) studyInfo.getID()) ||
                !CommonUtil.equal((Object) info.getNamespace(), (Object) studyInfo.getNamespace())) return;
        Study newStudy = StudyFactory.createStudy3(info);
        if (newStudy == null) {
            // If the new class cannot be created, the old study instance keeps running unchanged.
            CommonUtil.logger.warning("StudyWrapper::studyClassLoaded() unable to create study! " + info.getID());
            return;
        }
        studyInfo = info;
        study = newStudy;

        // Settings come first so the new instance is configured, then its state and series are
        // cleared, then a full recalculation publishes fresh values.
        try {
            updateStudySettings();
            reset();
            recalculate();
            dataSeries.fireChanges();
        } catch (Throwable t) {
            logTrace(t);
        }
    }

    /** @return the current value for the property */
    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        // Equal values, including null against null, return early, so listeners see only real
        // changes.
        if (CommonUtil.equal(newValue, value)) return;
        Object oldValue = value;
        value = newValue;
        ticker.firePropertyChange(getProperty(), oldValue, value);
    }

    /** @return the value formatted as a string for display in the table */
    public String getFormattedValue() {
        // Returns an empty string when there is no value or no study.
        Object val = getValue();
        if (val == null || study == null) return "";
        if (val instanceof Number) {
            double dVal = ((Number) val).doubleValue();
            // Suffix example: 3,456,789 is at least 1,000,000, so it becomes 3.456789 rounded to
            // 3.5 and formats as "3.5M". The T and B checks test only positive values, so
            // -5,000,000,000 falls through to M.
            if (formatMK) {
                if (dVal >= 2500000000000D) {
                    return CommonUtil.ensureDecimals(CommonUtil.roundTo(dVal / 1000000000000D, 1), 1) + 'T';
                }
                if (dVal >= 2500000000D) {
                    return CommonUtil.ensureDecimals(CommonUtil.roundTo(dVal / 1000000000D, 1), 1) + 'B';
                }
                if (dVal >= 1000000 || dVal <= -1000000) {
                    return CommonUtil.ensureDecimals(CommonUtil.roundTo(dVal / 1000000D, 1), 1) + 'M';
                }
                if (dVal >= 10000 || dVal <= -10000) {
                    return CommonUtil.ensureDecimals(CommonUtil.roundTo(dVal / 1000D, 1), 1) + 'K';
                }
            }

            // Without a study tick size, precision follows magnitude: 12.3456 is at least 10 and
            // below 100, so it formats with 0.001. Magnitudes below 0.001 keep the 0.00001
            // default.
            double minTick2 = minTick != null ? minTick : 0.00001;
            if (minTick != null) {
                // keep the study's min tick
            } else if (dVal >= 1000 || dVal <= -1000) minTick2 = 0.1;
            else if (dVal >= 100 || dVal <= -100) minTick2 = 0.01;
            else if (dVal >= 10 || dVal <= -10) minTick2 = 0.001;
            else if (dVal >= 1 || dVal <= -1) minTick2 = 0.0001;
            else if (dVal >= 0.1 || dVal <= -0.1) minTick2 = 0.00001;
            else if (dVal >= 0.01 || dVal <= -0.01) minTick2 = 0.000001;
            else if (dVal >= 0.001 || dVal <= -0.001) minTick2 = 0.0000001;

            return CommonUtil.formatNumber(dVal, minTick2);
        }
        // Values that are not numbers are shown through toString.
        return val.toString();
    }

    /** @return the rule that should be applied when formatting the output value, such as if it is a time or date */
    public FormatRule getApplicableRule() {
        // The base class returns null; no formatting rule applies unless a subclass overrides
        // this.
        return null;
    }

    //----- Abstract Methods -----------------------------------------------------------------------------------------------------------

    protected abstract ValueDescriptor getStudyValue();

    /**
     * Supplies the study and its settings; a null entry leaves the property unset after
     * initialize().
     */
    protected abstract StudySettingsEntry getStudyWithModel();

    protected abstract String getProperty();

    protected abstract BarSize getBarSize();

    protected abstract boolean isRthData();

    //----- ValueListener implementation -----------------------------------------------------------------------------------------------

    @Override
    public void valueUpdated(Object id, Object oldValue, Object newValue) {
        ValueDescriptor vd = getStudyValue();
        if (vd != null && CommonUtil.equal(vd.getKey(), id)) {
            setValue(newValue);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------

    private void updateStudySettings() {
        // Reads the entry from the subclass again rather than using the model clone, so the
        // settings come from the live entry.
        if (destroyed) return;
        com.melsanex.platform.sdk.common.Settings settings = getStudyWithModel().getSettingsHolder().getSettings();
        if (CommonUtil.isNullOrEmpty(settings.getInstruments())) {
            study.setSettings(settings);
        }
        study.setSettings(new DelegatingSettings(settings, dataManager, null));
        // Takes the suffix and precision formatting from the study's runtime descriptor, then
        // rebuilds the tick filter for the current model.
        formatMK = study.getRuntimeDescriptor().getDefaultPlot().isFormatMK();
        minTick = study.getRuntimeDescriptor().getMinTick();
        updateFilter();
    }

    /**
     * Works on local copies of the series and study fields; if either is null there is nothing to
     * reset.
     */
    private void reset() {
        try {
            BarDataSeries ds = dataSeries;
            Study st = study;
            if (ds == null || st == null) return;

            st.clearState();
            ds.reset();
            dataContext.finishSeries();
        } catch (Throwable t) {
            logTrace(t);
        }
    }

    private void recalculate() {
        try {
            if (destroyed) return;
            // Runs the study over the whole series and then notifies series listeners; failures
            // are logged.
            study.onDataSeriesUpdated(dataContext);
            dataSeries.fireChanges();
        } catch (Throwable t) {
            logTrace(t);
        }
    }

    /** Reports the first lines of the stack trace to the study and to the console. */
    private void logTrace(Throwable T) {
        // The full trace goes to stderr, and a shorter form is built from its first lines.
        T.printStackTrace();
        String trace = CommonUtil.toStackTraceString(T);

        try {
            BufferedReader reader = new BufferedReader(new StringReader(trace));
            String line1 = reader.readLine();
            String line2 = reader.readLine();
            String line3 = reader.readLine();
            String line4 = reader.readLine();
            String line5 = reader.readLine();
            String line6 = reader.readLine();

            // The study gets a one-line message: the first trace line joined to the trimmed second
            // line, usually the exception and its top frame.
            String error = line1 + " " + CommonUtil.trimLine(line2);
            if (study != null) {
                study.error(error);
            }

            // Echoes at most the first six trace lines and skips lines the trace does not have.
            if (line1 != null) System.err.println(line1);
            if (line2 != null) System.err.println(line2);
            if (line3 != null) System.err.println(line3);
            if (line4 != null) System.err.println(line4);
            if (line5 != null) System.err.println(line5);
            if (line6 != null) System.err.println(line6);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateFilter() {
        // Without a model no filter can be built, and any previous filter is kept.
        if (model == null) return;
        filter = model.createFilter(ticker);
        if (filter != null) {
            // The filter sends the ticks it lets through to doTick, the same path as unfiltered
            // ticks.
            filter.setOperation(tick -> doTick(tick));
        }
    }
}
