/*
 * Supplies a graph with values from one of three kinds of source, chosen by which field a
 * constructor set: a bar input read from the graph's bars (optionally for another instrument), a
 * ticker alert input read from the graph's ticker, or a value descriptor read from a study's data
 * series that source identifies. Every getXxxValue method follows the same pattern: a fast path
 * while the cached series still fits the graph, then a branch per kind, and for study values a
 * call to loadSeries that refreshes the cached series, base series, graph and bar size. resolve
 * links studyRef, which the label methods then use. The key from getKey drives equality,
 * persistence and lookup by key.
 */
package app.chart3;

import app.bars2.BaseBar;
import app.datacontext.BarDataSeries;
import app.datacontext.StudyWrapper2;
import app.drawing.StudyModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.Graph;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * Source of input values for a graph: a bar input, a ticker alert input or a value of another study.
 */
public class DataInput implements SettingsJsonUtil {
  /**
   * The kind of input depends on which of alertInput, barInput and valueDescriptor is non-null;
   * the value and label methods test them in that order of precedence.
   */
  private Enums$AlertInput alertInput;
  private BarInput barInput;
  private ValueDescriptor valueDescriptor;
  /**
   * Identifier passed to graph.getFigure and graph.getModel().getModel to find the study that
   * produces valueDescriptor's values.
   */
  private Object source;
  /**
   * Set by resolve; while non-null, study labels include its instrument symbol, its settings and
   * its bar size.
   */
  private StudyModel studyRef;
  private MWInstrument instrument;
  private String instanceName;
  /**
   * Built lazily by getKey and kept after that; a key-only input starts with just this field set.
   */
  private String key;
  /**
   * Last non-zero ticker value seen; bars before the latest one report it instead of reading the
   * ticker.
   */
  private Float lastValue = null;
  /**
   * series holds the descriptor's values; baseSeries is the wrapper's base series, whose indexes
   * are mapped onto series by start time when the two differ.
   */
  private BarDataSeries series, baseSeries;
  /**
   * The graph and bar size recorded by the last loadSeries; isCurrent compares against both to
   * decide if the cached series can be reused.
   */
  private Graph graph;
  private BarSize barSize;
  /**
   * Wrapper cached by getStudyWrapper and reused while it is alive and belongs to the same graph.
   */
  private StudyWrapper2 studyWrapper = null;
  private String cachedLabel;
  private long cachedLabelTime = -1;

  /**
   * Lifetime of cachedLabel in milliseconds, so study labels are rebuilt at most about every two
   * seconds.
   */
  static final long CACHE_MILLIS = 2000;
  /**
   * Shared counter; each constructor takes the next number to form names such as DI0, DI1.
   */
  private static int instanceCounter = 0;

  /**
   * Create a DataInput for a ticker alert input
   */
  public DataInput(Enums$AlertInput alertInput) {
    this.instanceName = "DI" + instanceCounter++;
    this.alertInput = alertInput;
  }

  /**
   * A null instrument means values come from the graph's own bars; otherwise from that
   * instrument's bars at the same start times.
   */
  public DataInput(BarInput barInput, MWInstrument instrument) {
    this.instanceName = "DI" + instanceCounter++;
    this.barInput = barInput;
    this.instrument = instrument;
  }

  /**
   * A value of the study figure named by source; studyRef stays null until resolve runs.
   */
  public DataInput(Object source, ValueDescriptor valueDesc) {
    this.instanceName = "DI" + instanceCounter++;
    this.source = source;
    this.valueDescriptor = valueDesc;
  }

  /**
   * Only the key is known; resolve later copies the descriptor and source from the graph's
   * DataInput with the same key.
   */
  public DataInput(String key) {
    this.instanceName = "DI" + instanceCounter++;
    this.key = key;
  }

  public DataInput(JSONObject json) {
    this.instanceName = "DI" + instanceCounter++;
    fromJSON(json);
  }

  /**
   * After this, older bars report null until a read of the latest bar fetches a fresh non-zero
   * ticker value.
   */
  public void clearLastValue() {
    lastValue = null;
  }

  /**
   * The key is computed once and cached: the alert name, the bar input name with "(SYMBOL)"
   * appended when there is an instrument, or the descriptor key string plus ":" plus source.
   */
  public String getKey() {
    if (key != null)
      return key;
    if (alertInput != null) {
      key = alertInput.name();
    } else if (barInput != null) {
      key = barInput.name();
      if (instrument != null)
        key = key + "(" + instrument.getSymbol() + ")";
    } else
      key = valueDescriptor.getKeyAsString() + ":" + source;
    return key;
  }

  /**
   * Only study-value inputs offer a label; bar and alert inputs give null.
   */
  public String getOptionalLabel() {
    if (valueDescriptor != null)
      return getDisplayName();
    return null;
  }

  /**
   * Non-study inputs always report DOUBLE.
   */
  public ValueType getValueType() {
    if (valueDescriptor != null)
      return valueDescriptor.getType();
    return ValueType.DOUBLE;
  }

  /**
   * For inputs without a source, loadSeries finds no wrapper and series stays null, so this
   * returns false.
   */
  public boolean isReady() {
    if (!isCurrent(graph))
      loadSeries(graph);
    return series != null && !series.isDestroyed() && !series.isEmpty();
  }

  /**
   * Bar and alert names are built on each call; study labels are cached for CACHE_MILLIS and read
   * "<symbol> <label> [<bar size>]", dropping each part whose source is null.
   */
  public String getDisplayName() {
    if (alertInput != null) {
      return alertInput.toString();
    } else if (barInput != null) {
      if (instrument == null)
        return barInput.toString();
      return barInput.toString() + "(" + instrument.getSymbol() + ")";
    } else if (valueDescriptor == null) 
      return "";
    if (studyRef == null)
      return valueDescriptor.getLabel();
    // A label built 1500 ms ago is reused, one built 2500 ms ago is rebuilt; without studyRef the
    // plain descriptor label is returned before this check.
    if (cachedLabel != null && System.currentTimeMillis() - cachedLabelTime < CACHE_MILLIS)
      return cachedLabel;

    String symbol = "";
    if (studyRef.getInstrument() != null)
      symbol += studyRef.getInstrument().getSymbolDisplay() + " ";
    symbol += valueDescriptor.getLabel(studyRef.getSettings());

    if (studyRef.getBarSize() != null)
      symbol += " [" + studyRef.getBarSize() + "]";
    cachedLabel = symbol;
    cachedLabelTime = System.currentTimeMillis();
    return symbol;
  }

  /**
   * Returns a label value for the specified value descriptor if it is not the value descriptor for this DataInput,
   * or a label for this DataInput if the valuePtr contains the same valueDescriptor.
   */
  public String getLabel(ValueDescriptor valuePtr) {
    if (alertInput != null) {
      return alertInput.toString();
    } else if (barInput != null) {
      if (instrument == null)
        return barInput.toString();
      return barInput.toString() + "(" + instrument.getSymbol() + ")";
    } else if (valueDescriptor == null)
      return "";
    if (valuePtr != valueDescriptor) { // if it's not the same pointer we guarantee it's a different value descriptor
      if (studyRef == null)
        return valueDescriptor.getLabel();
      // Builds the same form as getDisplayName but without caching.
      String symbol = "";
      if (studyRef.getInstrument() != null)
        symbol += studyRef.getInstrument().getSymbolDisplay() + " ";
      symbol += valueDescriptor.getLabel(studyRef.getSettings());
      if (studyRef.getBarSize() != null)
        symbol += " [" + studyRef.getBarSize() + "]";
      return symbol;
    }
    // Returns the stored key field, not getKey(), so no key is built here.
    return key;
  } 

  /**
   * Returns the current value or null if there is no current value
   * 
   * @return the current value or null if there is no current value
   */
  public Object getValue(Graph graph) {
    if (graph == null)
      return null;
    // Reads the current bar, or the instrument's current bar, with the graph's price option and
    // bar type.
    if (barInput != null) {
      if (instrument == null) {
        BaseBar bar = graph.getCurrentBar();
        return bar == null ? null : bar.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
      }
      BaseBar bar = graph.getCurrentBarFor(instrument);
      return bar == null ? null : bar.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
    } else if (alertInput != null) {
        Float value = getTickerValue(graph);
        // A zero ticker value is treated as no value and leaves lastValue untouched.
        if (value == null || value == 0)
          return null;
        if (lastValue == null || value.floatValue() != lastValue.floatValue())
          lastValue = value;
        return value;
    } else {
      StudyWrapper2 wrapper = getStudyWrapper(graph);
      if (wrapper == null)
        return null;
      // Falls back to the previous value when the study has no current one.
      Double tmp = wrapper.getCurrentValue(valueDescriptor.getKey());
      if (tmp != null)
        return tmp;
      return wrapper.getPreviousValue(valueDescriptor.getKey());
    }
  }

  /**
   * Maps each alert input to one ticker field; DAY_CLOSE reads the previous close, and any
   * constant not listed yields null.
   */
  private Float getTickerValue(Graph graph) {
    if (graph == null)
      return null;
    Ticker ticker = graph.getTicker();
    switch (alertInput) {
      case ASK_PRICE:
        return ticker.getAskPrice();
      case BID_PRICE:
        return ticker.getBidPrice();
      case LAST_PRICE:
        return ticker.getLastPrice();
      case DAY_CLOSE:
        return ticker.getPreviousClose();
      case DAY_OPEN:
        return ticker.getOpen();
      case DAY_HIGH:
        return ticker.getHigh();
      case DAY_LOW:
        return ticker.getLow();
      case HIGH_YEAR:
        return ticker.getHighCalendarYear();
      case LOW_YEAR:
        return ticker.getLowCalendarYear();
      case HIGH_52_WEEK:
        return ticker.getHigh52Week();
      case LOW_52_WEEK:
        return ticker.getLow52Week();
      case HIGH_26_WEEK:
        return ticker.getHigh26Week();
      case LOW_26_WEEK:
        return ticker.getLow26Week();
      case HIGH_13_WEEK:
        return ticker.getHigh13Week();
      case LOW_13_WEEK:
        return ticker.getLow13Week();
      case DAY_VOLUME:
        return ticker.getDayVolume();
    }
    return null;
  }

  /**
   * The cache is usable only for the very graph instance last loaded and an equal bar size, so a
   * bar size change forces a reload.
   */
  private boolean isCurrent(Graph data) {
    return series != null && !series.isDestroyed() && this.graph == data && (data == null || CommonUtil.equal(barSize, data.getBarSize()));
  }

  // DOUBLES

  public Double getDoubleValue(Graph graph, int index) {
    // For bar inputs the indexes run over graph.getBars(); an instrument's bar is matched by the
    // chart bar's start time, and a missing match gives null.
    if (isCurrent(graph)) { // speed things up if we can
      return getDoubleAt(series, baseSeries, index);
    } else if (graph == null) 
      return null;
    else if (barInput != null) {
      List bars = graph.getBars();
      if (CommonUtil.isEmpty((Collection)bars))
        return null;
      if (index >= 0 && index < bars.size()) {
        BaseBar bar = (BaseBar)bars.get(index);
        if (bar == null)
          return null;
        if (instrument == null)
          return (double)bar.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
        BaseBar bar2 = graph.getInstrumentBars().getBarAt(instrument, bar.getStartTime());
        if (bar2 == null)
          return null;
        return (double)bar2.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
      } 
      return null;
    } else if (alertInput != null) {
      // With 100 bars, index 99 (or higher) reads the ticker and updates lastValue, while indexes
      // 0 to 98 return lastValue.
      List data = graph.getBars();
      if (data != null && index < data.size() - 1) {  // not the latest bar: use the last known value
        return lastValue == null ? null : (double)lastValue;
      } else {
        Float value = getTickerValue(graph);
        if (value == null || value == 0)
          return null;
        if (lastValue == null || value.floatValue() != lastValue.floatValue())
          lastValue = value;
        return (double)value;
      }
    }
    if (valueDescriptor == null)
      return null;
    // Loads the series; with no series cached it returns null, otherwise it reads whatever series
    // is cached.
    loadSeries(graph);
    if (series == null)
      return null;
    return getDoubleAt(series, baseSeries, index);
  }

  /**
   * The array length is set from the requested from and to before they are clamped to the bar
   * list, and values fill it from slot 0. With from=-2, to=5 and 4 bars, the length is 8: bars 0
   * to 3 fill slots 0 to 3, and slots 4 to 7 become NaN.
   */
  public double[] getDoubleValues(Graph graph, int from, int to) {
    if (isCurrent(graph)) // speed things up if we can
      return getDoubleRangeAt(series, baseSeries, from, to); 
    if (graph == null)
      return null;
    if (barInput != null) {
      List bars = graph.getBars();
      if (CommonUtil.isEmpty((Collection)bars))
        return null;
      // Sized before clamping, so a range that overhangs the bar list still gets one slot per
      // requested index.
      double[] data = new double[to - from+1];
      if (from < 0)
        from = 0;
      if (to >= bars.size())
        to = bars.size() -1;
      int x = -1;
      for (int i=from; i<=to; i++) {
        Double v = null;
        BaseBar bar = (BaseBar)bars.get(i);
        if (bar == null) {
          // A null bar gives NaN in its slot.
          data[++x] = Double.NaN;
        } else {
          if (instrument == null) {
            v = (double)bar.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
          } else {
            BaseBar bar2 = graph.getInstrumentBars().getBarAt(instrument, bar.getStartTime());
            if (bar2 != null)
              v = (double)bar2.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
          }
          data[++x] = (v == null ? Double.NaN : v);
        }
      } 
      // Pads the slots left unfilled after clamping with NaN.
      for (int i=x+1; i<data.length; i++)
        data[i] = Double.NaN;
      return data;
    }
    if (alertInput != null) {
      double data[] = new double[to - from+1];
      List bars = graph.getBars();
      // With no bars this branch returns a zero-filled array, unlike the bar branch, which returns
      // null.
      if (CommonUtil.isEmpty((Collection)bars))
        return data;
      if (from < 0)
        from = 0;
      if (to >= bars.size())
        to = bars.size() -1;
      int x = -1;
      for (int i=from; i<=to; i++) {
        Double v = null;
        // Only the last bar reads the live ticker; earlier slots all get lastValue or NaN.
        if (i < bars.size() - 1) {  // not the latest bar: use the last known value
          v = lastValue == null ? null : (double)lastValue;
        } else {
          Float value = getTickerValue(graph);
          if (value == null || value == 0)
            v = null;
          else {
            if (lastValue == null || value.floatValue() != lastValue.floatValue())
              lastValue = value;
            v = (double)value;
          }
        }
        data[++x] = (v == null ? Double.NaN : v);
      } 
      for (int i=x+1; i<data.length; i++)
        data[i] = Double.NaN;
      return data;
    }
    // A descriptor-less input gives a zero-filled array of the requested length.
    if (valueDescriptor == null) {
      return new double[to-from+1];
    }
    loadSeries(graph);
    if (series == null)
      return null;
    return getDoubleRangeAt(series, baseSeries, from, to); 
  }

  /**
   * When series differs from baseSeries, the base index is converted by start time. If base index
   * 10 starts at T and series.findIndex(T) is 3, slot 3 is read; a negative result reads series'
   * last index.
   */
  private Double getDoubleAt(BarDataSeries ds, BarDataSeries base, int index) {
    if (ds == base || base == null)
      return ds.getDouble(index, valueDescriptor.getKey());
    int newIndex = ds.findIndex(base.getStartTime(index));
    if (newIndex < 0)
      newIndex = ds.size()-1;
    return ds.getDouble(newIndex, valueDescriptor.getKey());
  }

  /**
   * Uses the same start-time mapping as getDoubleAt for each index, turning null values into NaN.
   */
  private double[] getDoubleRangeAt(BarDataSeries ds, BarDataSeries base, int from, int to) {
    if (ds == base || base == null)
      return ds.getDoubles(from, to, valueDescriptor.getKey());
    double data[] = new double[to - from+1];
    int x = -1;
    for (int i=from; i<=to; i++) {
      int newIndex = ds.findIndex(base.getStartTime(i));
      if (newIndex < 0)
        newIndex = ds.size()-1;
      Double v = ds.getDouble(newIndex, valueDescriptor.getKey());
      data[++x] = (v == null ? Double.NaN : v);
    }
    for (int i=x+1; i<data.length; i++)
      data[i] = Double.NaN;
    return data;
  }

  // FLOATS

  public Float getFloatValue(Graph graph, int index) {
    if (isCurrent(graph)) { // speed things up if we can
      return getFloatAt(series, baseSeries, index);
    } else if (graph == null)
      return null;
    else if (barInput != null) {
      List bars = graph.getBars();
      if (CommonUtil.isEmpty((Collection)bars))
        return null;
      if (index >= 0 && index < bars.size()) {
        BaseBar bar = (BaseBar)bars.get(index);
        if (bar == null)
          return null;
        if (instrument == null)
          return bar.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
        BaseBar bar2 = graph.getInstrumentBars().getBarAt(instrument, bar.getStartTime());
        if (bar2 == null)
          return null;
        return bar2.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
      } 
      return null;
    } else if (alertInput != null) {
      List data = graph.getBars();
      if (data != null && index < data.size() - 1) {  // not the latest bar: use the last known value
        return lastValue;
      } else {
        Float value = getTickerValue(graph);
        if (value == null || value == 0)
          return null;
        if (lastValue == null || value.floatValue() != lastValue.floatValue())
          lastValue = value;
        return value;
      }
    }
    if (valueDescriptor == null)
      return null;
    loadSeries(graph);
    if (series == null)
      return null;
    return getFloatAt(series, baseSeries, index);
  }

  /**
   * With no wrapper, the earlier series, graph and bar size stay as they were; otherwise all four
   * cached fields are replaced together so isCurrent can match them.
   */
  private void loadSeries(Graph graph) {
    StudyWrapper2 wrapper = getStudyWrapper(graph);
    if (wrapper == null)
      return;
    this.series = wrapper.getSeriesFor(valueDescriptor.getKey());
    this.baseSeries = wrapper.getBaseSeries();
    this.graph = graph;
    if (graph != null)
      barSize = graph.getBarSize();
  }

  /**
   * Same start-time mapping as getDoubleAt, reading a Float.
   */
  private Float getFloatAt(DataSeries ds, DataSeries base, int index) {
    if (ds == base || base == null)
      return ds.getFloat(index, valueDescriptor.getKey());
    int newIndex = ds.findIndex(base.getStartTime(index));
    if (newIndex < 0)
      newIndex = ds.size()-1;
    return ds.getFloat(newIndex, valueDescriptor.getKey());
  }

  // OBJECTS
  public Object getObjectValue(Graph graph, int index) {
    if (isCurrent(graph)) { // speed things up if we can
      return getObjectAt(series, baseSeries, index);
    } else if (graph == null)
      return null;
    else if (barInput != null) {
      List bars = graph.getBars();
      if (CommonUtil.isEmpty((Collection)bars))
        return null;
      if (index >= 0 && index < bars.size()) {
        BaseBar bar = (BaseBar)bars.get(index);
        if (bar == null)
          return null;
        if (instrument == null)
          return bar.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
        BaseBar bar2 = graph.getInstrumentBars().getBarAt(instrument, bar.getStartTime());
        if (bar2 == null)
          return null;
        return bar2.getInputValue(barInput, graph.getBarSettings().getPriceOption(), graph.getBarSettings().getBarType());
      } 
      return null;
    } else if (alertInput != null) {
      List data = graph.getBars();
      if (data != null && index < data.size() - 1) { // not the latest bar: use the last known value
        return lastValue;
      } else {
        Float value = getTickerValue(graph);
        if (value == null || value == 0)
          return null;
        if (lastValue == null || value.floatValue() != lastValue.floatValue())
          lastValue = value;
        return value;
      }
    }
    if (valueDescriptor == null)
      return null;
    loadSeries(graph);
    if (series == null)
      return null;
    return getObjectAt(series, baseSeries, index);
  }

  /**
   * Same start-time mapping as getDoubleAt, reading the raw value.
   */
  private Object getObjectAt(DataSeries ds, DataSeries base, int index) {
    if (ds == base || base == null)
      return ds.getValue(index, valueDescriptor.getKey());
    int newIndex = ds.findIndex(base.getStartTime(index));
    if (newIndex < 0)
      newIndex = ds.size()-1;
    return ds.getValue(newIndex, valueDescriptor.getKey());
  }

  public boolean hasSource() {
    return source != null;
  }

  public BarInput getBarInput() {
    return barInput;
  }

  public Enums$AlertInput getAlertInput() {
    return alertInput;
  }

  public ValueDescriptor getValueDescriptor() {
    return valueDescriptor;
  }

  public Object getSource() {
    return source;
  }
  public MWInstrument getInstrument7() {
    return instrument;
  }
  /**
   * Returns true once the input can produce values: bar and alert inputs need nothing, and study
   * inputs need studyRef.
   */
  public boolean resolve(Graph graph) {
    if (barInput != null || alertInput != null)
      return true;
    if (studyRef != null)
      return true;
    if (source != null) {
      try {
        // If the model lookup fails and source is "_STUDY_", the chart data of the graph's own
        // study is used; any exception here, including a graph that is not a StudyGraph, is
        // printed and the method returns false.
        studyRef = graph.getModel().getModel(source);
        if (studyRef == null && CommonUtil.equal(source, (Object)"_STUDY_"))
          studyRef = ((StudyGraph)graph).getStudy().getChartData();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return studyRef != null;
    } else {
      // Key-only inputs borrow the descriptor and source from the graph's DataInput with the same
      // key, then look up the study by that source.
      DataInput ptr = graph.findDataInput(getKey());
      if (ptr == null)
        return false;
      valueDescriptor = ptr.valueDescriptor;
      source = ptr.source;
      if (valueDescriptor == null)
        return false;
      studyRef = graph.getModel().getModel(source);
      return studyRef != null;
    }
  }

  /**
   * Alert inputs are equal only to inputs with the same alert constant; all others compare by
   * getKey(). Any throwable raised while building a key makes the result false.
   */
  @Override
  public boolean equals(Object obj) {
    try {
      if (obj == this)
        return true;
      if (obj == null || !(obj instanceof DataInput))
        return false;
      DataInput input = (DataInput)obj;
      if (alertInput != null)
        return alertInput == input.alertInput;
      return CommonUtil.equal((Object)input.getKey(), (Object)getKey());
    } catch (Throwable ex) {}
    return false;
  }

  @Override
  public String toString() {
    return getDisplayName();
  }
  public Study getStudy(Graph graph) {
    StudyWrapper2 wrapper = getStudyWrapper(graph);
    return wrapper == null ? null : wrapper.getStudy();
  }

  /**
   * A null source or graph gives null. A failed cast logs the figure's class name and returns
   * null; a null figure casts without error and is cached and returned as null.
   */
  public StudyWrapper2 getStudyWrapper(Graph graph) {
    if (source == null || graph == null)
      return null;
    if (studyWrapper != null && !studyWrapper.isDestroyed() && studyWrapper.getGraph()==graph)
      return studyWrapper;
    try {
      studyWrapper = (StudyWrapper2)graph.getFigure(source);
      return studyWrapper;
    } catch (Exception ex) {
      CommonUtil.initLogger();
      CommonUtil.logger.warning("DataInput::getStudyWrapper() figure is not a study wrapper: " + source + " " + graph.getFigure(source).getClass().getName());
      return null;
    }
  }
  /**
   * Saves barInput for bar inputs, otherwise the key, plus the instrument under "instr".
   */
  @Override
  public List getNVPs() {
    List nvps = CommonUtil.newList();
    if (barInput != null) {
      nvps.add(nvp("barInput", barInput));
    } else {
      nvps.add(stringNVP("key", getKey()));
    }
    nvps.add(mwInstrumentField("instr", getInstrument7()));
    return nvps;
  }

  @Override
  public void fromJSON(JSONObject json) {
    key = json.str("key");
    try {
      barInput = BarInput.valueOf(json.str("barInput"));
    } catch (Exception ex) {}
    instrument = readMWInstrument(json, "instr");
  }
  public String getInstanceName() {
    return instanceName;
  }
}
