/*
 * A base JavaFX window for charts and trading panels. It holds the window's instrument, its link
 * group and the visibility flags of its bars, and it saves and restores those flags through
 * name-value pairs, JSON and XML. It also binds a large set of menu and key actions to handlers in
 * afterCreate. The lookups for the container, the selected panel, the content and the panels
 * return null or empty lists here, and every chart, DOM and order action reaches its target
 * through them. Order actions go through bindAction, which runs them on the selected
 * ComponentSettings at event time. Minimizing or restoring the window spreads to other windows
 * with the same link when the setting allows it.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderCombo;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.orderflow.OfaStrategy;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.custom_instrument.CustomContinuousWizard;
import com.melsanex.platform.ui.custom_instrument.CustomInstrumentWizard;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.watchlist.WatchListDialog;

import app.accounts.ComponentSettings;
import app.accounts.ReplayAccountAction;
import app.accounts.TradeCopierAccountAction;
import app.chart.ChartPanel;
import app.chart.ComponentPanel;
import app.chart.EntryExitPanel;
import app.chart.ReplayBar;
import copier.TradeCopierAccount;
import app.dom.DomPanel2;
import app.drawing.InstrumentStudy;
import app.tools.ActionInfo;
import app.ui.dialogs.InstrumentOverlayDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.Tooltip;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * The ConfigListener contract is met with an empty updated method, and destroy takes the window
 * off the AppSettings listeners.
 */
public class ChartWindow extends DecoratedWindow implements ConfigListener {
   /**
    * Raw-typed: getInstrument, getInstrument2 and getCurrentInstrument all cast its value to
    * MWInstrument, so any other kind of value set here makes those getters throw
    * ClassCastException.
    */
   protected ObjectProperty instrumentProperty = new SimpleObjectProperty();
   private final ObjectProperty<MWInstrument> linkedInstrumentProperty = new SimpleObjectProperty<>();
   /**
    * The window's link group. A listener added in the constructor restyles the focus border on
    * each change, and focusBorderColor takes its color from the current value.
    */
   protected ObjectProperty<Enums$ChartLink> chartLinkProperty = new SimpleObjectProperty<>();
   /**
    * Passed to the ComponentPanel built in getCompactPane. While it is true, getNVPs also saves
    * the compact pane's width as cmpWidth.
    */
   private BooleanProperty sizeTrackingProperty = new SimpleBooleanProperty(false);
   /**
    * When true, populateMenu leaves out the whole block of bar toggles. The COMPACT action flips
    * it, and it is saved with a default of false.
    */
   private BooleanProperty compactProperty = new SimpleBooleanProperty(false);
   /**
    * The tool bar flags below hold the user's own choice. Their is...Visible getters also require
    * the matching app-wide switch in AppSettings, while getNVPs saves the raw flag.
    */
   private BooleanProperty menuBarVisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty toolBarVisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty toolBar2VisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty leftToolBarVisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty rightToolBarVisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty bottomToolBarVisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty statusBarVisibleProperty = new SimpleBooleanProperty(true);
   private BooleanProperty tickerTapeVisibleProperty = new SimpleBooleanProperty(true);
   /**
    * An icon-only download label with a localized tooltip, built in the constructor. It is
    * protected, so a subclass can add it to its layout.
    */
   protected Label updateLabel;
   /**
    * Built lazily by getCompactPane and null until then. It also stays null when the component
    * pack feature is off, which getNVPs checks before reading its width.
    */
   private ComponentPanel compactPane;
   /**
    * -1 means no saved width. fromJSON sets it from cmpWidth, and getCompactPane applies it only
    * when it builds the pane and the value is above 50. A width loaded after the pane exists
    * therefore has no effect.
    */
   private double preferredWidth = -1;

   /**
    * Iconifying other linked windows fires their own listeners in turn. Those listeners stop
    * quickly, because minimizeLinked and restoreLinked skip windows already in the target state.
    * For example, when A is minimized and sets B iconified, B's pass finds A already iconified and
    * changes nothing.
    */
   public ChartWindow() {
      super(null, true, true);
      this.iconifiedProperty().addListener(observable -> {
         if (this.isIconified()) this.minimizeLinked();
         else this.restoreLinked();
      });
      // The title bar comes from the superclass and can be null. In that case the window gets no
      // right-click menu on its title.
      if (this.titleBar != null) {
         this.titleBar.setOnContextMenuRequested(event -> this.showContextMenu(event));
      }
      // The focus border color depends on the link, so each link change must refresh the focus
      // style.
      this.chartLinkProperty().addListener((obs, oldLink, newLink) -> this.updateFocusStyle());

      this.updateLabel = new Label("", Enums$Icon.DOWNLOAD.createNode(Color.WHITE));
      this.updateLabel.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
      this.updateLabel.setTooltip(new Tooltip(localize("TIP_UPDATE_AVAILABLE")));
   }

   /**
    * The superclass is torn down first, and then the window stops receiving config change
    * callbacks.
    */
   @Override
   public void destroy() {
      super.destroy();
      AppSettings.removeListener(this);
   }

   /**
    * The window does not react to config changes here.
    */
   @Override
   public void updated(Enums$ConfigOption key) {
   }

   public void setCanvas(CompositeGraph graph) {
   }

   /**
    * Null here. getChart, getSelectedItem, getChartProperty and selectGraph all depend on it, so
    * without an override they return null or do nothing.
    */
   public ChartActions getContainer() {
      return null;
   }

   /**
    * The container's current chart, or null when there is no container.
    */
   public ChartPanel getChart() {
      ChartActions container = this.getContainer();
      if (container == null) {
         return null;
      } else {
         return container.chartProperty().get();
      }
   }

   /**
    * The container's selected item comes first. If there is none, the selected DOM panel is used.
    * The result is null when neither exists, and bindAction then skips the order action.
    */
   public ComponentSettings getSelectedItem() {
      ChartActions container = this.getContainer();
      if (container != null) {
         ComponentSettings item = container.getSelectedItem();
         if (item != null) {
            return item;
         }
      }

      return this.getSelectedPanel();
   }

   /**
    * Null here, so ERASE_NOTES, RESET_AT_BID_ASK_COLUMNS, LOCK_DOM and CENTER_DOM do nothing
    * unless this is overridden.
    */
   public DomPanel2 getSelectedPanel() {
      return null;
   }

   /**
    * Null here. TOGGLE_EXIT_STRATEGY searches this node first, and applyPresetQuantity checks
    * whether it is a ChartPanel or a ComponentSettings.
    */
   public Node getContent() {
      return null;
   }

   /**
    * Like getNodePanes, getNodes, getPanels and getLayers, it returns a fresh empty list on each
    * call here.
    */
   public List getChildItems() {
      return new ArrayList();
   }

   public List getNodePanes() {
      return new ArrayList();
   }

   public List getNodes() {
      return new ArrayList();
   }

   /**
    * Unlike chartLinkProperty, this returns null when there is no container, so callers must check
    * before binding to it.
    */
   public ObjectProperty<ChartPanel> getChartProperty() {
      ChartActions container = this.getContainer();
      if (container == null) {
         return null;
      } else {
         return container.chartProperty();
      }
   }

   /**
    * The source list for panelsOf. Since it is empty here, every typed panel list below is empty
    * unless this is overridden.
    */
   public List getPanels() {
      return new ArrayList();
   }

   /** The window's panels of the type, in the order of getPanels. */
   private List panelsOf(Class type) {
      List list = new ArrayList();
      for (Object p : this.getPanels()) {
         // isInstance is false for null entries and true for subclasses of the type, so nulls are
         // dropped and subclass panels are kept.
         if (type.isInstance(p)) list.add(p);
      }
      return list;
   }

   public List<ChartPanel> getChartPanels() { return this.panelsOf(ChartPanel.class); }

   public List getDomPanels() { return this.panelsOf(DomPanel2.class); }

   public List getTradePanels() { return this.panelsOf(orderbook.TradePanel.class); }

   public List getObnoViaPanels() { return this.panelsOf(obnovia.ObnoViaPanel.class); }

   public List getOrderBookPanels() { return this.panelsOf(orderbook.OrderBookPanel.class); }

   /** The chart panel in use (see getChart). */
   public ChartPanel getActivePanel() { return this.getChart(); }

   public ChartPanel getChartPane() { return this.getChart(); }

   public ChartPanel getPanel() { return this.getChart(); }

   /**
    * Cast from the raw instrumentProperty. The result is null when no instrument is set.
    */
   public MWInstrument getInstrument() { return (MWInstrument)this.instrumentProperty.get(); }

   /** Shows the node over the window at the screen position (e.g. an editor popup). */
   public void showNodePane(Node node, double x, double y) { this.showNodeAt(node, x, y); }

   /** Makes the graph the selected one of its chart panel and that panel the window's chart. */
   public void selectGraph(CompositeGraph graph) {
      // The first chart panel whose graphs contain the graph wins. If no panel contains it,
      // nothing changes. If there is no container, the graph is still selected in its panel but
      // the window's chart stays as it was.
      for (ChartPanel p : this.getChartPanels()) {
         if (!p.getGraphs().contains(graph)) continue;
         p.select(graph);
         ChartActions container = this.getContainer();
         if (container != null) container.chartProperty().set(p);
         return;
      }
   }

   public List getLayers() {
      return new ArrayList();
   }

   @Override
   protected Insets contentPadding() {
      // No padding around the window's content.
      return this.createInsets(0);
   }

   public Enums$ChartLink getChartLink() {
      return this.chartLinkProperty.get();
   }

   public void setChartLink(Enums$ChartLink link) {
      this.chartLinkProperty.set(link);
   }

   public ObjectProperty<Enums$ChartLink> chartLinkProperty() {
      return this.chartLinkProperty;
   }

   /**
    * Null when the window has no link or its link has no color. The superclass's focus styling
    * then gets null as the color.
    */
   @Override
   protected java.awt.Color focusBorderColor() {
      Enums$ChartLink link = this.getChartLink();
      return link != null && link.getColor() != null ? link.getColor() : null;
   }

   /**
    * Iconifies the other windows that share this window's link, when the link-minimize-restore
    * setting is on and linking is available.
    */
   private void minimizeLinked() {
      if (!AppSettings.getSettings().isLinkMinRestore()) {
         return;
      }

      Enums$ChartLink link = this.getChartLink();
      if (link != null && FeatureFlags.hasLinking()) {
         // The ALL link is skipped, so minimizing a window linked to ALL does not minimize every
         // ALL window.
         if (link == Enums$ChartLink.ALL) {
            return;
         }

         List<ChartWindow> toMinimize = new ArrayList<>();

         // An exception while enumerating stages is printed, not thrown. Windows gathered before
         // the failure are still minimized.
         try {
            for (Stage s : UIUtil.getStages()) {
               if (s instanceof ChartWindow && ((ChartWindow)s).getChartLink() == link) {
                  toMinimize.add((ChartWindow)s);
               }
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         // The window matches its own link, so it is taken out of the list before the loop.
         toMinimize.remove(this);

         for (ChartWindow chart : toMinimize) {
            // Windows that are already iconified are skipped, which also ends the chain of
            // listener calls between linked windows.
            if (!chart.isIconified()) {
               chart.setIconified(true);
            }
         }
      }

   }

   /**
    * The mirror of minimizeLinked: it de-iconifies the other windows with the same link under the
    * same conditions and with the same exclusions.
    */
   private void restoreLinked() {
      if (!AppSettings.getSettings().isLinkMinRestore()) {
         return;
      }

      Enums$ChartLink link = this.getChartLink();
      if (link != null && FeatureFlags.hasLinking()) {
         if (link == Enums$ChartLink.ALL) {
            return;
         }

         List<ChartWindow> toRestore = new ArrayList<>();

         try {
            for (Stage s : UIUtil.getStages()) {
               if (s instanceof ChartWindow && ((ChartWindow)s).getChartLink() == link) {
                  toRestore.add((ChartWindow)s);
               }
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         toRestore.remove(this);

         for (ChartWindow chart : toRestore) {
            // Only iconified windows are restored, which stops the listener chain when linked
            // windows restore each other.
            if (chart.isIconified()) {
               chart.setIconified(false);
            }
         }
      }

   }

   /**
    * False here, so this base window reports that it cannot be linked.
    */
   public boolean canLink() {
      return false;
   }

   /**
    * Hooks with no behavior here. onSettingsLoaded runs at the end of both fromJSON and
    * restoreFromElement.
    */
   public void onLoad() {
   }

   public void closeWindow() {
      super.close();
   }

   public void onActivate() {
   }

   public void onSettingsLoaded() {
   }

   public void setTitleSuffix(String suffix) {
   }

   /**
    * Adds this window's bar flags to the superclass's pairs under the same keys that fromJSON
    * reads. Tool bar flags are written raw, so a bar hidden only by its app-wide switch keeps its
    * saved choice.
    */
   @Override
   public List getNVPs() {
      List list = super.getNVPs();
      CommonUtil.addAll(
         list,
         new String[]{
            this.toBooleanNvp("statusBar", this.isStatusBarVisible()),
            this.toBooleanNvp("menuBar", this.isMenuBarVisible()),
            this.toBooleanNvpWithDefault("compact", this.isCompact(), false),
            this.toBooleanNvp("toolBar", this.toolBarVisibleProperty.get()),
            this.toBooleanNvp("toolBar2", this.toolBar2VisibleProperty.get()),
            this.toBooleanNvp("leftToolBar", this.leftToolBarVisibleProperty.get()),
            this.toBooleanNvp("rightToolBar", this.rightToolBarVisibleProperty.get()),
            this.toBooleanNvp("bottomToolBar", this.bottomToolBarVisibleProperty.get()),
            this.toBooleanNvp("tickerTape", this.tickerTapeVisibleProperty.get())
         }
      );
      // The width is saved only while size tracking is on, the compact pane exists and its width
      // is above 50. For example, a 40 px pane writes no cmpWidth, and a restore keeps the default
      // width.
      if (this.sizeTrackingProperty.get() && this.compactPane != null) {
         double w = this.compactPane.getWidth();
         if (w > 50) {
            list.add(this.toDoubleNvp("cmpWidth", w));
         }
      }

      return list;
   }

   /**
    * A missing key restores each bar as shown and compact as off. A missing cmpWidth leaves
    * preferredWidth unchanged.
    */
   @Override
   public void fromJSON(JSONObject cfg) {
      this.setStatusBarVisible(cfg.is("statusBar", true));
      this.menuBarVisibleProperty().set(cfg.is("menuBar", true));
      this.toolBarVisibleProperty.set(cfg.is("toolBar", true));
      this.toolBar2VisibleProperty.set(cfg.is("toolBar2", true));
      this.leftToolBarVisibleProperty.set(cfg.is("leftToolBar", true));
      this.rightToolBarVisibleProperty.set(cfg.is("rightToolBar", true));
      this.bottomToolBarVisibleProperty.set(cfg.is("bottomToolBar", true));
      this.tickerTapeVisibleProperty.set(cfg.is("tickerTape", true));
      this.compactProperty.set(cfg.is("compact", false));
      if (cfg.has("cmpWidth")) {
         this.preferredWidth = cfg.getDouble("cmpWidth");
      }

      // The window's own flags are set before the superclass state is read. The two hooks then run
      // last, after all state is loaded.
      super.fromJSON(cfg);
      this.onSettingsApplied();
      this.onSettingsLoaded();
   }

   /**
    * If the text does not parse to a root element, the window is left unchanged.
    */
   public void restoreFromXml(String doc) {
      Element root = DomXmlUtil.parseElement(doc);
      if (root != null) {
         this.restoreFromElement(root);
      }
   }

   /**
    * A missing attribute falls back to a default. These defaults differ from fromJSON: toolBar2
    * and the left, right and bottom bars start hidden, and the ticker tape follows the app-wide
    * setting. Compact and the compact width are not read here.
    */
   protected void restoreFromElement(Element root) {
      this.setStatusBarVisible(CommonUtil.parseBoolean(root.getAttribute("statusBar"), true));
      this.setMenuBarVisible(CommonUtil.parseBoolean(root.getAttribute("menuBar"), true));
      this.setToolBarVisible(CommonUtil.parseBoolean(root.getAttribute("toolBar"), true));
      this.setToolBar2Visible(CommonUtil.parseBoolean(root.getAttribute("toolBar2"), false));
      this.setLeftToolBarVisible(CommonUtil.parseBoolean(root.getAttribute("leftToolBar"), false));
      this.setRightToolBarVisible(CommonUtil.parseBoolean(root.getAttribute("rightToolBar"), false));
      this.setBottomToolBarVisible(CommonUtil.parseBoolean(root.getAttribute("bottomToolBar"), false));
      this.setTickerTapeVisible(CommonUtil.parseBoolean(root.getAttribute("tickerTape"), AppSettings.isTickerTapeEnabled()));
      // Unlike in fromJSON, the hooks run before the bounds and the maximized state are applied.
      this.onSettingsApplied();
      this.onSettingsLoaded();
      Element e = DomXmlUtil.findChildElement("bounds", root);
      this.loadBounds(e);
      this.setMaximized(CommonUtil.parseBoolean(root.getAttribute("maximized"), false));
      // Runs after bounds and maximizing, so a window saved on a screen that no longer exists is
      // moved back into view.
      this.ensureOnScreen();
   }

   /**
    * Hook with no behavior here. It runs after the flags are restored on both the JSON and the XML
    * path.
    */
   protected void onSettingsApplied() {
   }

   public boolean isCompact() {
      return this.compactProperty.get();
   }

   public void setCompact(boolean compact) {
      this.compactProperty.set(compact);
   }

   public BooleanProperty compactProperty() {
      return this.compactProperty;
   }

   public boolean isMenuBarVisible() {
      return this.menuBarVisibleProperty.get();
   }

   public void setMenuBarVisible(boolean visible) {
      this.menuBarVisibleProperty.set(visible);
   }

   public BooleanProperty menuBarVisibleProperty() {
      return this.menuBarVisibleProperty;
   }

   /**
    * Shown only when both the window's flag and the app-wide switch are on. For example, a flag of
    * true with the switch off gives false.
    */
   public boolean isToolBarVisible() {
      return this.toolBarVisibleProperty.get() && AppSettings.isToolBarEnabled();
   }

   public void setToolBarVisible(boolean visible) {
      this.toolBarVisibleProperty.set(visible);
   }

   public BooleanProperty toolBarVisibleProperty() {
      return this.toolBarVisibleProperty;
   }

   public boolean isToolBar2Visible() {
      return this.toolBar2VisibleProperty.get() && AppSettings.isToolBar2Enabled();
   }

   public void setToolBar2Visible(boolean visible) {
      this.toolBar2VisibleProperty.set(visible);
   }

   public BooleanProperty toolBar2VisibleProperty() {
      return this.toolBar2VisibleProperty;
   }

   public boolean isLeftToolBarVisible() {
      return this.leftToolBarVisibleProperty.get() && AppSettings.isLeftToolBarEnabled();
   }

   public void setLeftToolBarVisible(boolean visible) {
      this.leftToolBarVisibleProperty.set(visible);
   }

   public BooleanProperty leftToolBarVisibleProperty() {
      return this.leftToolBarVisibleProperty;
   }

   public boolean isRightToolBarVisible() {
      return this.rightToolBarVisibleProperty.get() && AppSettings.isRightToolBarEnabled();
   }

   public void setRightToolBarVisible(boolean visible) {
      this.rightToolBarVisibleProperty.set(visible);
   }

   public BooleanProperty rightToolBarVisibleProperty() {
      return this.rightToolBarVisibleProperty;
   }

   public boolean isBottomToolBarVisible() {
      return this.bottomToolBarVisibleProperty.get() && AppSettings.isBottomToolBarEnabled();
   }

   public void setBottomToolBarVisible(boolean visible) {
      this.bottomToolBarVisibleProperty.set(visible);
   }

   public BooleanProperty bottomToolBarVisibleProperty() {
      return this.bottomToolBarVisibleProperty;
   }

   /**
    * The status bar has no app-wide switch, so this returns the window's own flag.
    */
   public boolean isStatusBarVisible() {
      return this.statusBarVisibleProperty.get();
   }

   public void setStatusBarVisible(boolean visible) {
      this.statusBarVisibleProperty.set(visible);
   }

   public BooleanProperty statusBarVisibleProperty() {
      return this.statusBarVisibleProperty;
   }

   /**
    * There is no app-wide check here, although populateMenu offers the toggle only when the ticker
    * tape is enabled app-wide.
    */
   public boolean isTickerTapeVisible() {
      return this.tickerTapeVisibleProperty.get();
   }

   public void setTickerTapeVisible(boolean visible) {
      this.tickerTapeVisibleProperty.set(visible);
   }

   public BooleanProperty tickerTapeVisibleProperty() {
      return this.tickerTapeVisibleProperty;
   }

   public boolean canShowStatusBar() {
      return true;
   }

   /**
    * False on macOS, so populateMenu offers no menu bar toggle there.
    */
   public boolean canShowMenuBar() {
      return !CommonUtil.isMac();
   }

   /**
    * False here, so the ticker tape toggle is left out of the menu unless a subclass allows it.
    */
   public boolean canShowTickerTape() {
      return false;
   }

   public boolean canShowToolBar() {
      return true;
   }

   public boolean canShowSideToolBars() {
      return true;
   }

   public boolean canShowCustomBars() {
      return false;
   }

   public boolean canAlwaysOnTop() {
      return true;
   }

   public boolean canCompact() {
      return false;
   }

   /**
    * Does nothing here. setCurrentInstrument and onInstrumentSelected are the methods that set
    * instrumentProperty.
    */
   public void setInstrument(MWInstrument i) {
   }

   /**
    * Does nothing here. It receives the list chosen in the watch list dialog bound in afterCreate.
    */
   public void setWatchList(WatchList watchList) {
   }

   public void setCurrentInstrument(MWInstrument i) {
      this.instrumentProperty.set(i);
   }

   /** Shows the instrument chosen in a tab or panel of the window. */
   public void onInstrumentSelected(MWInstrument instrument) {
      this.instrumentProperty.set(instrument);
   }

   public MWInstrument getInstrument2() {
      return (MWInstrument)this.instrumentProperty.get();
   }

   /** A name and a value that is already JSON, as one pair of a JSON object. */
   protected String jsonNvp(String name, String json) {
      return "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\":" + (json == null ? "null" : json);
   }

   protected String jsonNVP(String name, String json) { return jsonNvp(name, json); }

   /**
    * A vertical separator for laying out tool bars.
    */
   protected javafx.scene.control.Separator separator() {
      return new javafx.scene.control.Separator(javafx.geometry.Orientation.VERTICAL);
   }

   public MWInstrument getCurrentInstrument() {
      return (MWInstrument)this.instrumentProperty.get();
   }

   public ObjectProperty instrumentProperty() {
      return this.instrumentProperty;
   }

   /** An instrument chosen for the window that its chart passes on to the charts of its link. */
   public ObjectProperty<MWInstrument> linkedInstrumentProperty() {
      return this.linkedInstrumentProperty;
   }

   /**
    * The id of the data service a chart of the window gets when it has none: the one the chart's
    * (else the window's) instrument came from; null, meaning the active service, when unknown.
    */
   public String getServiceKey() {
      ChartPanel chart = this.getChart();
      MWInstrument i = chart != null && chart.getInstrument() != null ? chart.getInstrument() : this.getInstrument();
      ConnectionID source = i == null ? null : i.getSource();
      return source == null ? null : source.getId();
   }

   public BooleanProperty sizeTrackingProperty() {
      return this.sizeTrackingProperty;
   }

   /**
    * Returns null when the component pack feature is off. Otherwise it builds the pane on the
    * first call and returns the same pane afterwards.
    */
   protected ComponentPanel getCompactPane() {
      if (!FeatureFlags.hasComponentPack()) {
         return null;
      } else {
         if (this.compactPane == null) {
            this.compactPane = new ComponentPanel(this.sizeTrackingProperty());
            // The same 50 px threshold as in getNVPs, so a width is applied only if it could have
            // been saved.
            if (this.preferredWidth > 50) {
               this.compactPane.setPrefWidth(this.preferredWidth);
            }
         }

         return this.compactPane;
      }
   }

   /**
    * The selected item is looked up each time the action fires, not when it is bound. The action
    * therefore works on whatever is selected then, and does nothing when nothing is selected.
    */
   protected void bindAction(ActionInfo action, ActionHandler handler) {
      this.actionMap.bindHandler(action, event -> {
         ComponentSettings settings = this.getSelectedItem();
         if (settings != null) {
            handler.exec(settings);
         }
      });
   }

   @Override
   protected void afterCreate() {
      // Each bar toggle action is bound to the same property that getNVPs saves and the menu
      // entries reflect.
      this.actionMap.bindToggle(Action.SHOW_MENU_BAR, this.menuBarVisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_TICKER_TAPE, this.tickerTapeVisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_TOOL_BAR, this.toolBarVisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_TOOL_BAR2, this.toolBar2VisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_LEFT_TOOL_BAR, this.leftToolBarVisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_RIGHT_TOOL_BAR, this.rightToolBarVisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_BOTTOM_TOOL_BAR, this.bottomToolBarVisibleProperty());
      this.actionMap.bindToggle(Action.SHOW_STATUS_BAR, this.statusBarVisibleProperty());
      // Two-way sync between the toggle action and the window's always-on-top state
      BooleanProperty alwaysOnTop = new SimpleBooleanProperty(this.isAlwaysOnTop());
      // The two listeners cannot loop: setting a BooleanProperty to the value it already holds
      // fires no change event.
      alwaysOnTop.addListener((obs, oldValue, newValue) -> this.setAlwaysOnTop(newValue));
      this.alwaysOnTopProperty().addListener((obs, oldValue, newValue) -> alwaysOnTop.set(newValue));
      this.actionMap.bindToggle(Action.ALWAYS_ON_TOP, alwaysOnTop);
      this.actionMap.bindToggle(Action.COMPACT, this.compactProperty);
      // A new list and an existing one are both made or chosen in the watch list dialog.
      EventHandler chooseWatchList = e -> {
         WatchListDialog dialog = new WatchListDialog(null);
         this.showChildAndWait(dialog);
         // A cancelled dialog or a dialog without a list leaves the window's watch list as it is.
         if (!dialog.isCancelled() && dialog.getWatchList() != null) {
            this.setWatchList(dialog.getWatchList());
         }
      };
      this.actionMap.bindHandler(Action.NEW_WATCH_LIST, chooseWatchList);
      this.actionMap.bindHandler(Action.OPEN_WATCH_LIST, chooseWatchList);
      this.actionMap.bindHandler(Action.NEW_CUSTOM_CONTINUOUS, e -> this.showChild(new CustomContinuousWizard(null)));
      this.actionMap.bindHandler(Action.NEW_CUSTOM_INSTRUMENT, e -> this.showChild(new CustomInstrumentWizard(null)));
      // Every OFA strategy still running is cancelled, its orders closed (as the AlgoX panel's flatten does for its own).
      this.actionMap.bindHandler(Action.CANCEL_ALL_OFA_STRATEGIES, e -> {
         // The loop works on a copy, so it does not iterate the live collection while the
         // strategies are being cancelled.
         for (OfaStrategy strategy : new ArrayList<OfaStrategy>(OfaStrategy.getActiveStrategies())) strategy.cancel();
      });
      this.actionMap.bindHandler(Action.NEW_COPY_TRADE_ACCOUNT, e -> this.showChild(new TradeCopierAccountAction(new TradeCopierAccount())));
      this.actionMap.bindHandler(Action.NEW_REPLAY_ACCOUNT, e -> this.showChild(new ReplayAccountAction(new ReplayAccount())));
      this.actionMap.bindHandler(Action.ERASE_NOTES, event -> {
         DomPanel2 selectedPanel = this.getSelectedPanel();
         if (selectedPanel != null) {
            selectedPanel.eraseNotes();
         }
      });
      this.actionMap.bindHandler(Action.RESET_AT_BID_ASK_COLUMNS, event -> {
         DomPanel2 selectedPanel = this.getSelectedPanel();
         if (selectedPanel != null) {
            selectedPanel.resetAtBidAskColumns();
         }
      });
      // Resets the columns of every panel returned for a null instrument, skipping null entries.
      this.actionMap.bindHandler(Action.RESET_ALL_AT_BID_ASK_COLUMNS, event -> {
         for (DomPanel2 panel : (List<DomPanel2>)UiHelper.findInstrumentPanels((MWInstrument)null)) {
            if (panel != null) {
               panel.resetAtBidAskColumns();
            }
         }
      });
      this.actionMap.bindHandler(Action.LOCK_DOM, event -> {
         DomPanel2 selectedPanel = this.getSelectedPanel();
         if (selectedPanel != null) {
            // Flips the locked state of the selected DOM panel.
            selectedPanel.getLockedProperty().set(!selectedPanel.getLockedProperty().get());
         }
      });
      this.actionMap.bindHandler(Action.CENTER_DOM, event -> {
         DomPanel2 selectedPanel = this.getSelectedPanel();
         if (selectedPanel != null) {
            selectedPanel.resetView();
         }
      });
      // The first EntryExitPanel found is flipped. The search looks in the content subtree first,
      // then the current chart, then the selected DOM panel. If the content is null or not a
      // Parent, nothing is searched at all.
      this.actionMap.bindHandler(Action.TOGGLE_EXIT_STRATEGY, event -> {
         Node content = this.getContent();
         if (content != null && content instanceof Parent) {
            Parent parent = (Parent)content;

            Iterator iterator = UIUtil.findAll(parent, EntryExitPanel.class).iterator();
            if (iterator.hasNext()) {
               EntryExitPanel panel = (EntryExitPanel)iterator.next();
               panel.enabledProperty().set(!panel.enabledProperty().get());
               return;
            }

            ChartPanel chart = this.getChart();
            if (chart != null) {
               Iterator chartIterator = UIUtil.findAll(chart, EntryExitPanel.class).iterator();
               if (chartIterator.hasNext()) {
                  EntryExitPanel panel = (EntryExitPanel)chartIterator.next();
                  panel.enabledProperty().set(!panel.enabledProperty().get());
                  return;
               }
            }

            DomPanel2 selectedPanel = this.getSelectedPanel();
            if (selectedPanel != null) {
               Iterator panelIterator = UIUtil.findAll(selectedPanel, EntryExitPanel.class).iterator();
               if (panelIterator.hasNext()) {
                  EntryExitPanel panel = (EntryExitPanel)panelIterator.next();
                  panel.enabledProperty().set(!panel.enabledProperty().get());
                  return;
               }
            }
         }
      });
      this.actionMap.bindHandler(Action.CENTER_ALL_DOMS, event -> {
         // Recenters every panel returned for a null instrument. Each entry is cast to DomPanel2.
         for (DomPanel2 panel : (List<DomPanel2>)UiHelper.findInstrumentPanels((MWInstrument)null)) {
            panel.resetView();
         }
      });
      // Only the first chosen instrument is used. An empty or null selection leaves the window's
      // instrument unchanged.
      this.actionMap.bindHandler(Action.SEARCH_INSTRUMENT, event -> {
         List<MWInstrument> s = BarAggregator.selectInstruments();
         if (!CommonUtil.isEmpty(s)) {
            this.instrumentProperty().set(s.get(0));
         }
      });
      this.actionMap.bindHandler(Action.CREATE_INSTRUMENT_OVERLAY, event -> {
         ChartPanel chart = this.getChart();
         // An overlay needs a chart, so without one the action does nothing.
         if (chart == null) {
            return;
         }
         // The overlay dialog targets the main graph of the chart's composite graph, with a new
         // InstrumentStudy.
         InstrumentOverlayDialog dialog = new InstrumentOverlayDialog(chart.getGraph().getMainGraph(), new InstrumentStudy());
         dialog.show();
      });
      // Duplicates the current chart when there is one. Otherwise it opens a new chart for the
      // current instrument, which may be null.
      this.actionMap.bindHandler(Action.NEW_CHART_WINDOW, event -> {
         if (this.getChart() != null) {
            GlobalActions.duplicateChart(this.getChart());
         } else {
            GlobalActions.newChartForInstrument(this.getCurrentInstrument());
         }
      });
      this.actionMap.bindHandler(Action.NEW_DOM_WINDOW, event -> GlobalActions.openDomWindow(this.getCurrentInstrument()));
      this.actionMap.bindHandler(Action.NEW_ORDER_BOOK_WINDOW, event -> GlobalActions.openOrderBookWindow(this.getCurrentInstrument()));
      this.actionMap.bindHandler(Action.NEW_TS_WINDOW, event -> GlobalActions.openTimeAndSalesWindow(this.getCurrentInstrument()));
      // Template actions are numbered from one and the templates from zero, so APPLY_TEMPLATE1
      // applies ChartTemplate.get(0). The target graph is null when the window has no chart.
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE1, event -> GlobalActions.applyTemplate(ChartTemplate.get(0), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE2, event -> GlobalActions.applyTemplate(ChartTemplate.get(1), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE3, event -> GlobalActions.applyTemplate(ChartTemplate.get(2), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE4, event -> GlobalActions.applyTemplate(ChartTemplate.get(3), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE5, event -> GlobalActions.applyTemplate(ChartTemplate.get(4), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE6, event -> GlobalActions.applyTemplate(ChartTemplate.get(5), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE7, event -> GlobalActions.applyTemplate(ChartTemplate.get(6), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE8, event -> GlobalActions.applyTemplate(ChartTemplate.get(7), this.getDrawingPanel()));
      this.actionMap.bindHandler(Action.APPLY_TEMPLATE9, event -> GlobalActions.applyTemplate(ChartTemplate.get(8), this.getDrawingPanel()));
      // This action is bound directly rather than through bindAction, so a null selection is
      // passed on to attachExitStrategy.
      this.actionMap.bindHandler(Action.ATTACH_EXIT_STRATEGY, event -> OrderActions.attachExitStrategy(this.getSelectedItem(), this));
      // isReplayActive is false and getReplayController is null here. This check keeps each replay
      // action from calling a controller the window does not have.
      this.actionMap.bindHandler(Action.REPLAY_POWER_ON_OFF, event -> {
         if (this.isReplayActive()) {
            this.getReplayController().togglePower();
         }
      });
      this.actionMap.bindHandler(Action.REPLAY_RESTART, event -> {
         if (this.isReplayActive()) {
            this.getReplayController().restart();
         }
      });
      this.actionMap.bindHandler(Action.REPLAY_STEP_TICK, event -> {
         if (this.isReplayActive()) {
            this.getReplayController().stepTick();
         }
      });
      this.actionMap.bindHandler(Action.REPLAY_STEP_BAR, event -> {
         if (this.isReplayActive()) {
            this.getReplayController().stepBar();
         }
      });
      this.actionMap.bindHandler(Action.REPLAY_STEP_ALL, event -> {
         if (this.isReplayActive()) {
            this.getReplayController().stepAll();
         }
      });
      this.actionMap.bindHandler(Action.REPLAY_STOP, event -> {
         if (this.isReplayActive()) {
            this.getReplayController().stop();
         }
      });
      // Order actions start here. Each one reads its instrument, account and options from the
      // selected item at event time, and every action except FLATTEN_ALL wraps its order call in
      // the item's execute.
      this.bindAction(Action.FLATTEN_ALL, s -> OrderActions.flattenAll(s.getInstrument(), s.getAccount(), s));
      this.bindAction(Action.FLATTEN_POSITION, s -> s.execute(() -> ServiceManager.flattenPosition(s.getAccount(), s.getInstrument(), true, s)));
      this.bindAction(Action.REVERSE_POSITION, s -> s.execute(() -> ServiceManager.reversePosition(s.getAccount(), s.getInstrument(), s)));
      this.bindAction(Action.BREAK_EVEN, s -> s.execute(() -> ServiceManager.breakEven(s.getAccount(), s.getInstrument(), 0, s)));
      this.bindAction(Action.CANCEL_ALL_ORDERS, s -> s.execute(() -> OrderActions.cancelAllOrders(s.getInstrument(), s.getAccount(), s)));
      // Plain market orders pass the item's market options, while the limit, stop, MIT and combo
      // orders below pass its order options.
      this.bindAction(
         Action.BUY_MARKET, s -> s.execute(() -> ServiceManager.buyMarket(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getMarketOptions(), s))
      );
      this.bindAction(
         Action.SELL_MARKET, s -> s.execute(() -> ServiceManager.sellMarket(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getMarketOptions(), s))
      );
      this.bindAction(
         Action.BUY_LIMIT, s -> s.execute(() -> ServiceManager.buyLimit(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s))
      );
      this.bindAction(
         Action.SELL_LIMIT, s -> s.execute(() -> ServiceManager.sellLimit(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s))
      );
      this.bindAction(Action.BUY_STOP, s -> s.execute(() -> ServiceManager.buyStop(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)));
      this.bindAction(
         Action.SELL_STOP, s -> s.execute(() -> ServiceManager.sellStop(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s))
      );
      this.bindAction(Action.BUY_MIT, s -> s.execute(() -> ServiceManager.buyMit(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)));
      this.bindAction(Action.SELL_MIT, s -> s.execute(() -> ServiceManager.sellMit(s.getQuantity(), s.getAccount(), s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)));
      // Each combo order is a BUY and SELL pair that differs only in the Enums$OrderAction
      // argument. The Enums$OrderCombo value selects the kind of combo.
      this.bindAction(
         Action.BUY_LIMIT_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_S, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_LIMIT_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_S, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_LIMIT_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_LIMIT_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_LIMIT_TRAIL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_T, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_LIMIT_TRAIL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_T, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_LIMIT_STOP_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_LIMIT_STOP_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_LIMIT_MIT_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_ML, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_LIMIT_MIT_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_ML, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_LIMIT_TRAIL_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_TL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_LIMIT_TRAIL_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.LIMIT_TL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_STOP_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_S, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_STOP_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_S, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_STOP_TRAIL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_T, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_STOP_TRAIL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_T, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_STOP_STOP_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_STOP_STOP_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_STOP_TRAIL_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_TL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_STOP_TRAIL_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.STOP_TL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_MKT_S,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_S, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_MKT_S,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_S, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_MKT_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_MKT_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_MKT_T,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_T, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_MKT_T,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_T, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_MKT_SL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_MKT_SL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_MKT_TL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_TL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_MKT_TL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_TL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_MKT_ML,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_ML, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_MKT_ML,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.MKT_ML, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      // The one-cancels-other combos follow the same BUY and SELL pattern with the OCO_* combo
      // values.
      this.bindAction(
         Action.BUY_OCO_LIMIT_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_LIMIT_STOP, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_OCO_LIMIT_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(
               Enums$OrderCombo.OCO_LIMIT_STOP, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s
            )
         )
      );
      this.bindAction(
         Action.BUY_OCO_LIMIT_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_LIMIT_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_OCO_LIMIT_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(
               Enums$OrderCombo.OCO_LIMIT_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s
            )
         )
      );
      this.bindAction(
         Action.BUY_OCO_LIMIT_SL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_LIMIT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_OCO_LIMIT_SL,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_LIMIT_SL, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_OCO_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_LIMIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_OCO_LIMIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_LIMIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_OCO_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_STOP, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_OCO_STOP,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_STOP, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.BUY_OCO_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.BUY, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      this.bindAction(
         Action.SELL_OCO_MIT,
         s -> s.execute(
            () -> ServiceManager.submitCombo(Enums$OrderCombo.OCO_MIT, s.getQuantity(), s.getAccount(), Enums$OrderAction.SELL, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s)
         )
      );
      // Action SET_QUANTITYn applies preset n of the instrument, counted from one.
      this.actionMap.bindHandler(Action.SET_QUANTITY1, event -> this.applyPresetQuantity(1));
      this.actionMap.bindHandler(Action.SET_QUANTITY2, event -> this.applyPresetQuantity(2));
      this.actionMap.bindHandler(Action.SET_QUANTITY3, event -> this.applyPresetQuantity(3));
      this.actionMap.bindHandler(Action.SET_QUANTITY4, event -> this.applyPresetQuantity(4));
      this.actionMap.bindHandler(Action.SET_QUANTITY5, event -> this.applyPresetQuantity(5));
      this.actionMap.bindHandler(Action.SET_QUANTITY6, event -> this.applyPresetQuantity(6));
      this.actionMap.bindHandler(Action.SET_QUANTITY7, event -> this.applyPresetQuantity(7));
      this.actionMap.bindHandler(Action.SET_QUANTITY8, event -> this.applyPresetQuantity(8));
      this.actionMap.bindHandler(Action.SET_QUANTITY9, event -> this.applyPresetQuantity(9));
   }

   // index is 1-based into the instrument's preset quantities
   private void applyPresetQuantity(int index) {
      // A ChartPanel content sets every order component to the preset of its own instrument. A
      // content that is itself a ComponentSettings sets only that item. Any other content changes
      // nothing.
      Node content = this.getContent();
      if (content instanceof ChartPanel) {
         ChartPanel panel = (ChartPanel)content;

         for (ComponentSettings settings : panel.getOrderComponents()) {
            MWInstrument inst = settings.getInstrument();
            if (inst != null) {
               List<Float> quants = inst.getPresetQuantities();
               // Presets past the end are ignored. For example, with presets [1, 2, 5], index 3
               // sets 5.0 and index 4 leaves the quantity unchanged.
               if (!CommonUtil.isEmpty(quants) && index <= quants.size()) {
                  settings.quantityProperty().set(quants.get(index - 1));
               }
            }
         }
      } else if (content instanceof ComponentSettings) {
         ComponentSettings settings = (ComponentSettings)content;
         MWInstrument inst = settings.getInstrument();
         if (inst == null) {
            return;
         }

         List<Float> quants = inst.getPresetQuantities();
         if (CommonUtil.isEmpty(quants)) {
            return;
         }

         if (index > quants.size()) {
            return;
         }

         settings.quantityProperty().set(quants.get(index - 1));
      }
   }

   /**
    * The current chart's composite graph, or null when there is no chart. It is the target of the
    * template actions.
    */
   private CompositeGraph getDrawingPanel() {
      ChartPanel chart = this.getChart();
      return chart == null ? null : chart.getGraph();
   }

   /**
    * False here, which keeps every replay action inert.
    */
   public boolean isReplayActive() {
      return false;
   }

   public ReplayBar getReplayController() {
      return null;
   }

   /**
    * Accepts either a ContextMenu or a Menu. Any other object adds no items.
    */
   public void populateMenu(Object menu) {
      ObservableList items = null;
      if (menu instanceof ContextMenu) {
         items = ((ContextMenu)menu).getItems();
      } else if (menu instanceof Menu) {
         items = ((Menu)menu).getItems();
      }

      if (items != null) {
         // A compact window gets no bar toggles, no tabs entry and no separator, only the
         // always-on-top and window arrangement entries.
         if (!this.isCompact()) {
            if (this.canShowMenuBar()) {
               this.addMenuItem(items, Action.SHOW_MENU_BAR);
            }

            if (this.canShowTickerTape() && AppSettings.isTickerTapeEnabled()) {
               this.addMenuItem(items, Action.SHOW_TICKER_TAPE);
            }

            if (this.canShowToolBar()) {
               this.addMenuItem(items, Action.SHOW_TOOL_BAR);
               boolean sideToolbars = true;
               // Each extra bar toggle is offered only while its app-wide switch is on, because
               // its is...Visible getter would otherwise report it hidden anyway.
               if (sideToolbars && AppSettings.isToolBar2Enabled()) {
                  this.addMenuItem(items, Action.SHOW_TOOL_BAR2);
               }

               if (sideToolbars && AppSettings.isLeftToolBarEnabled()) {
                  this.addMenuItem(items, Action.SHOW_LEFT_TOOL_BAR);
               }

               if (sideToolbars && AppSettings.isRightToolBarEnabled()) {
                  this.addMenuItem(items, Action.SHOW_RIGHT_TOOL_BAR);
               }

               if (sideToolbars && AppSettings.isBottomToolBarEnabled()) {
                  this.addMenuItem(items, Action.SHOW_BOTTOM_TOOL_BAR);
               }
            }

            if (this.canShowStatusBar()) {
               this.addMenuItem(items, Action.SHOW_STATUS_BAR);
            }

            // The tabs toggle is offered only when the window is a DockableWindow.
            if (this instanceof DockableWindow) {
               this.addMenuItem(items, Action.SHOW_TABS);
            }

            // With the defaults here canShowStatusBar is true, so a window that is not compact
            // always gets this separator.
            if (this.canShowMenuBar() || this.canShowToolBar() || this.canShowStatusBar()) {
               this.addSeparator(items);
            }
         }

         if (this.canAlwaysOnTop()) {
            this.addMenuItem(items, Action.ALWAYS_ON_TOP);
         }

         this.addMenuItem(items, Action.TILE_WINDOWS);
         this.addMenuItem(items, Action.CASCADE_WINDOWS);
         this.addMenuItem(items, Action.RESTORE_WINDOWS);
         // GlobalActions appends its window entries after the tile, cascade and restore entries.
         GlobalActions.addWindowMenuItems(items, this);
      }
   }

   /**
    * A new menu is built on each request, so its entries reflect the window's current compact
    * state and settings.
    */
   protected void showContextMenu(ContextMenuEvent e) {
      ContextMenu menu = new ContextMenu();
      this.populateMenu(menu);
      UIUtil.showMenu(menu, e);
   }
}
