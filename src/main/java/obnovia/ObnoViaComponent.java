/*
 * Wraps one ObnoViaPanel in a desktop window and binds the window's instrument, tool-bar and link
 * properties to the panel in both directions. The window's main vertical pane holds the menu bar,
 * the panel and a status strip. onSettingsApplied rebuilds that layout whenever menu, status or
 * tool bar visibility changes, and onSettingsLoaded sets the title from the instrument. The
 * initializing flag stops the instrument listener from queueing a title update while the
 * instrument-taking constructor and fromJSON set the instrument, because both call
 * onSettingsLoaded themselves. State is saved through getNVPs and read back through fromJSON or
 * restoreFromElement.
 */
package obnovia;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.component.LinkSelector;
import com.melsanex.platform.ui.component.SummaryPanel;

import desktop.AppWindow;
import desktop.StatusBarPane;
import desktop.Updates;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ObnoViaComponent extends AppWindow
{
  private MenuBar menuBar;
  private StatusBarPane sidePane;
  private SummaryPanel summaryPanel;
  private LinkSelector linkSelector;
  private app.ui.StatusBar statusBar;
  private ObnoViaPanel obnoViaPanel;

  // Suppresses title updates while the instrument is being set
  private boolean initializing = false;
  
  public ObnoViaComponent()
  {
    setIcon(Enums$Icon.TIME_SALES);
    
    sidePane = new StatusBarPane();
    summaryPanel = new SummaryPanel();
    statusBar = new app.ui.StatusBar();
    linkSelector = new LinkSelector(chartLinkProperty(), false);
    sidePane.setOnContextMenuRequested(e -> showContextMenu(e));

    // The panel starts without an instrument; the bidirectional binding below gives it whatever
    // the window's instrumentProperty already holds.
    obnoViaPanel = new ObnoViaPanel((MWInstrument)null);
    
    obnoViaPanel.instrumentProperty().bindBidirectional(instrumentProperty);
    obnoViaPanel.toolBarVisibleProperty().bindBidirectional(toolBarVisibleProperty());
    obnoViaPanel.linkProperty().bindBidirectional(chartLinkProperty);

    menuBar=new ObnoViaMenuBar(this, obnoViaPanel);    

    menuBarVisibleProperty().addListener( (o,oldVal,newVal) -> onSettingsApplied());
    statusBarVisibleProperty().addListener( (o,oldVal,newVal) -> onSettingsApplied());
    toolBarVisibleProperty().addListener( (o,oldVal,newVal) -> onSettingsApplied());
    // The title update is queued on the UI thread, and it is skipped while initializing is set.
    instrumentProperty().addListener( (o,oldVal,newVal) -> { 
      if (initializing) return;
      UIUtil.runOnUIThread( () -> onSettingsLoaded()); 
    });
    // A null link puts back the default TIME_SALES icon; any other link shows that link's icon.
    chartLinkProperty().addListener( (o, oldVal, newVal) -> {
      if (newVal==null) setIcon(Enums$Icon.TIME_SALES);
      else setIcon(newVal.getFXIcon());
    });
    setDefaultSize(550, 600);
    
    initWindow();
  }
  
  public ObnoViaComponent(MWInstrument instrument)
  {
    this();
    // The flag is raised around setInstrument so the listener adds no second title update. The
    // title is then set directly, and the layout is built after the flag is cleared.
    initializing=true;
    setInstrument(instrument); 
    onSettingsLoaded();    
    initializing=false;
    onSettingsApplied();
  }

  @Override
  protected String getTypeKey() { return "time_sales"; }
  
  @Override
  public void destroy()
  {
    obnoViaPanel.destroy();
    summaryPanel.destroy();
    super.destroy();
  }
  
  public ObnoViaPanel getObnoViaPanel()
  {
    return obnoViaPanel;
  }
  
  @Override
  public List getNodes()
  {
    // Gives an empty list if there is no panel, otherwise a one-element list.
    return obnoViaPanel==null?new ArrayList():com.melsanex.common.Util.asList(obnoViaPanel);
  }

  @Override
  public Node getContent()
  {
    return obnoViaPanel;
  }
  
  @Override
  public void onActivate()
  {
    obnoViaPanel.focusInstrument();
  }

  @Override
  public List getNVPs()
  {
    List nvps=super.getNVPs();
    // The "instr" and "settings" keys written here are the ones fromJSON reads back.
    nvps.add(createNVP("instr", obnoViaPanel.getInstrument()));
    nvps.add(createStringNVP("settings", obnoViaPanel.toJSON()));
    
    return nvps;
  }
  
  @Override
  public void fromJSON(JSONObject obj)
  {
    // Panel settings are applied before the link and the instrument. A "link" value that fails to
    // parse is swallowed, and the current link stays.
    obnoViaPanel.fromJSON(obj.obj("settings"));
    if (obj.has("link")) { try { setChartLink(Enums$ChartLink.fromString(obj.str("link")));  } catch (Exception e) { } }

    initializing=true;
    // An expired contract is resolved before it is stored, and the title is then set once,
    // directly.
    instrumentProperty.set(MWInstrument.resolveExpiredContract(readInstrument(obj, "instr")));
    onSettingsLoaded();    
    initializing=false;
    super.fromJSON(obj);
  }
  
  @Override
  protected void restoreFromElement(Element element)
  {
    String val=element.getAttribute("link");
    if (!com.melsanex.common.Util.isEmpty(val))
    {
      try { setChartLink(Enums$ChartLink.fromString(val));  } catch (Exception e) { e.printStackTrace(); }
    }
    
    super.restoreFromElement(element);
  }
  
  @Override
  protected void onSettingsApplied()
  {
    // The cast needs the main pane to be a VBox.
    VBox pane=(VBox)getMainPane();
    // The strip's children are rebuilt only while it is shown. Its order is spacer, summary,
    // optional update label, spacer, link selector, filler, status bar, spacer.
    if (isStatusBarVisible())
    {
      List<Node> items=com.melsanex.common.Util.asList(createSpacer(5), summaryPanel);
      if (Updates.isAvailable()) items.add(updateLabel);
      items.add(createSpacer(5));
      items.add(linkSelector);
      items.add(createFiller());
      items.add(statusBar);
      items.add(createSpacer(5));
      sidePane.getChildren().setAll(items);
    }
    List<Node> children=new ArrayList<>();
    if (isMenuBarVisible()) children.add(menuBar);
    // The panel takes all spare height between the menu bar and the strip.
    VBox.setVgrow(obnoViaPanel, Priority.ALWAYS);
    children.add(obnoViaPanel);
    if (isStatusBarVisible()) children.add(sidePane);
    
    pane.getChildren().setAll(children);
  }

  @Override
  public void onSettingsLoaded()
  {
    // With no instrument, TITLE_TS is formatted with an empty name.
    String name="";
    MWInstrument instr=getInstrument();
    if (instr!=null) name=instr.getSymbolDisplay();
    setTitle(formatString("TITLE_TS", name));    
  }
}
