/*
 * Shows an ObnoViaTable under a tool bar and keeps an ObnoViaSettings object, the control
 * properties and the table in step. With a ChartPanel, the panel binds its instrument and ticker
 * to the chart and adds a close button. Without one, it has its own instrument selector and link
 * control, registers as a LinkListener, gets a LiveTicker for each new instrument and reports
 * changes to Links. Control edits are written into the settings, and settingsListener pushes the
 * settings back into the controls and rebuilds the tool bar. toJSON and fromJSON persist the
 * settings, and fromJSON also reads an older format that has no "version" key. destroy nulls the
 * properties, so nothing may be called after it.
 */
package obnovia;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DateTimeEditor;
import com.melsanex.common.util.JsonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.LinkedComponent;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TSSettingsOld;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.service.Services;
import com.melsanex.platform.service.srvc.ObnoViaService;

import desktop.FxComponent;
import app.ui.InstrumentSelector;
import desktop.LinkControl;
import desktop.LinkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

import org.json.JSONObject;

import app.chart.ChartPanel;
import values.NumberValue;
import values.TimeValue;
import com.melsanex.platform.databean.Columns$TimeSale;

public class ObnoViaPanel extends BorderPane implements LinkedComponent, LinkListener, FxComponent
{
  private ObnoViaSettings settings=com.melsanex.platform.common.Defaults.get().getObnoViaSettings();
  private InstrumentSelector instrumentSelector;
  private Spinner rowsSpinner;
  private LinkControl statusPanel;
  private ToolBar toolBar;
  private ObnoViaTable table;
  private ChartPanel chart;

  private ObjectProperty instrumentProperty=new SimpleObjectProperty();
  private ObjectProperty tickerProperty=new SimpleObjectProperty<>();
  private ObjectProperty linkProperty=new SimpleObjectProperty();
  private BooleanProperty lockedProperty=new SimpleBooleanProperty(false);
  private BooleanProperty toolBarVisibleProperty=new SimpleBooleanProperty(true);
  
  private boolean destroyed=false;
  private boolean loadingJson=false;
  
  public ObnoViaPanel(ChartPanel chart)
  {
    setMinWidth(175);
    this.chart=chart;
    // The preferred width of 400 is set only in chart mode; both modes keep a minimum width of
    // 175.
    if (chart!=null) setPrefWidth(400);

    // The spinner starts at the saved row count and steps by 1 between 10 and 99999.
    rowsSpinner=createSpinner(settings.getRows(), 10, 99999, 1);
    rowsSpinner.setMinWidth(scale(50));
    rowsSpinner.setPrefWidth(scale(100));
    rowsSpinner.valueProperty().addListener( (o, oldVal, newVal) -> {
      // Rows are stored as an enabled NumberValue. The later notification makes settingsListener
      // set the spinner to the same value, and JavaFX fires no change on an equal value, so there
      // is no loop.
      settings.set("rows", new NumberValue((int)newVal,true));
      settings.notifyUpdatedLater();
    });
    // Only a standalone panel has a link control and listens for link events.
    if (chart==null)
    {
      statusPanel=new LinkControl(linkProperty, true);
      LinkListener.register(this);
    }
    toolBar=new ToolBar();
    setTop(toolBar);
    
    table=new ObnoViaTable(this);
    setCenter(table.getNode());
    
    lockedProperty.addListener( (o, oldVal, newVal) -> {
      // The comparison skips values that settingsListener just copied from the settings. Turning
      // the lock on refreshes the table.
      if (settings.isLocked()==newVal) return;
      settings.setLocked(newVal);
      if (newVal) table.refresh();
    });
    toolBarVisibleProperty.addListener( (o, oldVal, newVal) -> {
      // The tool bar is shown or removed through setTop on the UI thread, and the "tb" setting is
      // written only when it differs.
      UIUtil.runOnUIThread( () -> setTop(newVal?toolBar:null));
      if (settings.isToolBarVisible()!=newVal) settings.set("tb", newVal);
    });
    instrumentProperty.addListener( (o,  oldVal, newVal) -> {
      // The settings always record the instrument. In chart mode the ticker comes from the chart
      // binding instead of LiveTicker, and Links is not told.
      settings.setInstrument((MWInstrument)newVal);      
      if (chart==null)
      {
        UIUtil.runOnUIThread( () -> tickerProperty.set(LiveTicker.get((MWInstrument) newVal)));
        com.melsanex.platform.common.Links.instrumentChanged(this, (MWInstrument)newVal);
      }
    });
    tickerProperty.addListener( (o, oldVal, newVal) -> {
      table.setTicker((Ticker)newVal);      
    });
    if (chart!=null)
    {
      // These are one-way bindings, so in chart mode setInstrument must not be called, because
      // JavaFX throws when a bound property is set.
      instrumentProperty.bind(chart.instrumentProperty());
      tickerProperty.bind(chart.tickerProperty());
    }
    rebuildToolBar();
    // Seeding lastMode means the first settings event redoes the chart layout only if the
    // alignment really changed.
    lastMode=settings.getAlignment();
    settings.addListener(settingsListener);
  }

  public ObnoViaPanel(MWInstrument instrument) {
    this((ChartPanel)null);
    setInstrument(instrument);
  }

  @Override
  public Enums$ChartLink getChartLink() { return (Enums$ChartLink)linkProperty.get(); }

  @Override
  public void setChartLink(Enums$ChartLink link)
  {
    linkProperty.set(link);
  }

  public ObjectProperty linkProperty() { return linkProperty; }

  public void focusInstrument()
  {
    UIUtil.runOnUIThread( () -> {
      if (instrumentSelector!=null) instrumentSelector.requestFocus();
    });
  }
  
  /**
   * Alignment seen at the last settings event; chart.updateLayout runs only when the alignment
   * differs from it.
   */
  private Enums$Align lastMode=null;
  public void rebuildToolBar()
  {
    // The tool bar is rebuilt from scratch. In standalone mode each rebuild creates a new
    // InstrumentSelector bound to instrumentProperty.
    List items=new ArrayList();
    items.add(createSpacer(2));
    if (chart==null)
    {
      instrumentSelector=new InstrumentSelector(instrumentProperty);
      items.add(instrumentSelector);
      items.add(createSpacer(5));
    }
    TimeValue numberInfo=settings.getEndTime();
    // With an enabled end time, the spinner is followed by a date-time editor and no "rows" label.
    // Otherwise the layout is label, spacer, spinner.
    if (numberInfo.isEnabled())
    {
      items.add(rowsSpinner);
      items.add(createSpacer(3));
      Long l=numberInfo.getTime();
      // An end time with no value opens the editor at the current time.
      if (l==null) l=System.currentTimeMillis();
      DateTimeEditor dateTimeEditor=new DateTimeEditor(l, true);
      dateTimeEditor.valueProperty().addListener( (o,oldVal,newVal) -> {
        settings.set("endTime", new TimeValue(dateTimeEditor.getMillis()));
      });
      items.add(dateTimeEditor);
    }
    else
    {
      items.add(createLabel("LBL_ROWS"));
      items.add(createSpacer(3));
      items.add(rowsSpinner);
    }
    items.add(createFiller());
    if (chart==null) items.add(statusPanel);
    items.add(createButton(Enums$Icon.REFRESH, "REFRESH_TS", event -> table.refresh()));
    items.add(createToggleButton(Enums$Icon.LOCK, Enums$Icon.UNLOCK, "LOCK_TS", lockedProperty));
    items.add(createButton(Enums$Icon.PREFERENCES, "TS_PREFERENCES", event-> showPreferences()));
    if (chart!=null) items.add(createButton(Enums$Icon.CLOSE, "CLOSE_PANEL", event -> chart.setObnoViaVisible(false)));
    toolBar.getItems().setAll(items);
  }

  @Override
  public void destroy()
  {
    // Repeated calls return at once.
    if (destroyed) return;
    destroyed=true;
    
    LinkListener.unregister(this);
    table.destroy();
    
    settings.removeListener(settingsListener);
    
    disposeNode(this);
    instrumentProperty.unbind();
    if (instrumentSelector!=null)
    {
      instrumentProperty.unbindBidirectional(instrumentSelector.instrumentProperty());
      instrumentSelector.destroy();
    }
    toolBarVisibleProperty.unbind();
    tickerProperty.unbind();
    lockedProperty.unbind();
    
    // After this the property accessors return null.
    toolBar=null;
    table=null;
    instrumentSelector=null;
    rowsSpinner=null;
    instrumentProperty=null;
    tickerProperty=null;
    toolBarVisibleProperty=null;
    lockedProperty=null;
  }
  
  public void showPreferences()
  {
    ObnoViaPreferencesDialog dialog=new ObnoViaPreferencesDialog(this);
    dialog.show();
  }
  
  public ChartPanel getChart() { return chart; }
  /** The chart the panel sits in (null when it stands alone, in a window or dock of its own) */
  public ChartPanel getOwnerPanel() { return chart; }

  public ObnoViaSettings getSettings() { return settings; }
  
  @Override
  public String toJSON()
  {
    Map json=settings.toJson();
    // The link is saved only for a standalone panel, by enum name, which fromJSON reads back with
    // valueOf.
    if (chart==null && linkProperty.get()!=null) json.put("link", ((Enums$ChartLink)linkProperty.get()).name());
    return JsonUtil.toJson(json);
  }
  
  @Override
  public void fromJSON(JSONObject json)
  {
    // A null object leaves the settings untouched.
    if (json==null) return;
    
    // While this is set, settingsListener does not call chart.updateLayout.
    loadingJson=true;
    // "version" marks the current format, whose map is loaded straight into the settings.
    if (json.has("version"))
    {
      settings.fromJson(json.toMap());
      lastMode=settings.getAlignment();
    }
    else // old settings
    {
      // The old format is copied field by field. Min and max sizes keep their enable flags, and
      // columns come from the old table config.
      TSSettingsOld old=new TSSettingsOld();
      old.fromJSON(json);
      old.copyTo(settings);
      
      if (json.has("minTrade")) settings.set("minSize", new NumberValue(json.getDouble("minTrade"), json.is("minFilterEnabled")));
      if (json.has("maxTrade")) settings.set("maxSize", new NumberValue(json.getDouble("maxTrade"), json.is("maxFilterEnabled")));
      
      ObnoViaService renderer=Services.getObnoViaService(null);
      // Default columns come from the ObnoViaService, or are TIME, PRICE and VOLUME when there is
      // no service.
      List cols=(renderer==null)?com.melsanex.common.Util.asList(Columns$TimeSale.TIME, Columns$TimeSale.PRICE, Columns$TimeSale.VOLUME)
                                :com.melsanex.common.Util.asList(renderer.getDefaultColumns());
      TableConfig tc=readTableConfig(json.obj("table"), com.melsanex.common.Util.toList(Columns$TimeSale.ALL), cols);
      // The column list is replaced only when a table config could be read.
      if (tc!=null)
      {
        List visCols=tc.toVisibleCols();
        settings.getColumns().clear();
        settings.getColumns().addAll(visCols);
      }
      lastMode=settings.getAlignment();
      settings.notifyUpdated();
    }
    setToolBarVisible(settings.isToolBarVisible());
    if (json.has("link"))
    {
      // A link name that fails valueOf is printed, and the link is left as it was.
      try { linkProperty.set(Enums$ChartLink.valueOf(json.str("link"))); } catch (Exception e) { e.printStackTrace(); }
    }
    rebuildToolBar();
    loadingJson=false;
  }
  
  public void setToolBarVisible(boolean b) { toolBarVisibleProperty.set(b); }
  public boolean isToolBarVisible() { return toolBarVisibleProperty.get(); }
  public BooleanProperty toolBarVisibleProperty() { return toolBarVisibleProperty; }

  @Override
  public MWInstrument getInstrument() {
    return (MWInstrument)instrumentProperty.get();
  }

  @Override
  public void setInstrument(MWInstrument instrument) {
    instrumentProperty.set(instrument);
  }
  public ObjectProperty instrumentProperty() { return instrumentProperty; }

  // Keeps the controls in sync with the settings
  private Runnable settingsListener=() -> UIUtil.runOnUIThread(() -> {
    // All of these writes happen on the UI thread, after whatever changed the settings.
    lockedProperty.set(settings.isLocked()); 
    toolBarVisibleProperty.set(settings.isToolBarVisible()); 
    rowsSpinner.getValueFactory().setValue(settings.getRows());
    // During fromJSON, or without a chart, an alignment change is recorded but causes no layout
    // update.
    if (!loadingJson && chart!=null)
    {
      if (lastMode!=settings.getAlignment()) chart.updateLayout();
    }
    lastMode=settings.getAlignment();
    rebuildToolBar();
  })
    ;
}
