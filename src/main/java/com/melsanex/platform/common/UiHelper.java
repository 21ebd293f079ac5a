/*
 * Static JavaFX helpers covering text-field input filters, dialogs routed to a suitable owner
 * window, HTML-like text rendering, expiration combo boxes, stylesheet loading, layout saving, and
 * bar size and instrument changes that follow chart links. Most message helpers resolve an owner
 * through findWindow or the active stage. When no DecoratedWindow turns up, they fall back to
 * UIUtil dialogs or a plain Alert. Instrument linking first asks canChangeInstrument of every
 * affected chart, which may show confirmation or alert dialogs, and changes charts only if none of
 * them blocks. Most window and panel lookups build on getChartWindows and getFrameWindows, which
 * skip closed or destroyed windows.
 */
package com.melsanex.platform.common;

import app.licensing.AppSettings;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.MarketUtil;
import com.melsanex.platform.ui.component.HideWarningMessagePane;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.dock.ChartDockTab;
import com.melsanex.platform.ui.console.dock.DockTabGroup;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import app.chart.ChartPanel;
import app.chart.ChartWorkspace;
import app.dom.DomPanel2;
import orderbook.OrderBookPanel;
import orderbook.TradePanel;
import obnovia.ObnoViaPanel;
import app.ui.BaseDialog;
import app.ui.ChartContainer;
import app.ui.ChartWindow;
import app.ui.CursorDataViewer;
import app.ui.DecoratedWindow;
import app.ui.Refreshable;
import app.ui.StudyLogWindow;
import wizard.WizardHost;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.css.PseudoClass;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory.DoubleSpinnerValueFactory;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UiHelper
{
  /**
   * Turned on and off by the listeners that installTextFilter adds, so a stylesheet can style the
   * ':error' state of fields carrying the "error" style class.
   */
  static PseudoClass errorPseudoClass = PseudoClass.getPseudoClass("error");

  /**
   * Accepts digits with at most one dot anywhere, so "", ".", "12." and "3.5" are kept, while
   * "1.2.3" or "-1" are rolled back.
   */
  public static void restrictToDecimal(TextField txt, boolean addErrorMessage)
  {
    installTextFilter(txt, "\\d*\\.?\\d*", addErrorMessage);
  }

  /**
   * Digits only and no sign, so a negative number can't be typed.
   */
  public static void restrictToInteger(TextField txt, boolean addErrorMessage)
  {
    installTextFilter(txt, "\\d*", addErrorMessage);
  }

  /**
   * A '#' followed by zero to six hex digits, so "#", "#Fa0" and "#FFAA00" are kept, while text
   * without the hash or with a seventh digit is rolled back.
   */
  public static void restrictToHexColor(TextField txt, boolean addErrorMessage)
  {
    installTextFilter(txt, "^#([A-Fa-f0-9]{0}|[A-Fa-f0-9]{1}|[A-Fa-f0-9]{2}|[A-Fa-f0-9]{3}|[A-Fa-f0-9]{4}|[A-Fa-f0-9]{5}|[A-Fa-f0-9]{6})$", addErrorMessage);
  }

  /**
   * Shows a yes/no pane and returns whether yes was clicked. The owner is the active stage for a
   * null parent and the parent itself for a Window. Otherwise the parent is treated as a Node and
   * its scene's window is used, or the active stage if it has no scene. Every owner is cast to
   * DecoratedWindow.
   */
  public static boolean confirm(Object parent, String title, String content)
  {
    String t = BarAggregator.getString(title);
    String c = BarAggregator.getString(content);
    HideWarningMessagePane confirm = new HideWarningMessagePane(t, c, false);
    DecoratedWindow owner = null;
    if (parent == null)
      owner = (DecoratedWindow)UIUtil.getActiveStage();
    else if (parent instanceof Window)
      owner = (DecoratedWindow)parent;
    else
    {
      Node node = (Node)parent;
      if (node.getScene() == null)
        owner = (DecoratedWindow)UIUtil.getActiveStage();
      else
        owner = (DecoratedWindow)node.getScene().getWindow();
    }
    final DecoratedWindow window = owner;
    // Off the FX thread the pane is shown through runAndWait, so isYesClicked is read only after
    // the pane has closed.
    if (Platform.isFxApplicationThread() == false)
      UIUtil.runAndWait(() -> { confirm.showAndWait(window); });
    else
      confirm.showAndWait(window);
    return confirm.isYesClicked();
  }

  static void installTextFilter(TextField txt, String regex, boolean addErrorMessage)
  {
    // A change is rolled back to the previous text when the new text does not match the whole
    // regex, so the field can only ever hold matching text. Patterns therefore have to accept
    // every intermediate prefix the user types. Blank text matches every pattern except the hex
    // color one.
    txt.textProperty().addListener((ChangeListener<String>)(observable, oldValue, newValue) -> {
      // Setting oldValue fires this listener again with the old text, which passed the filter
      // before unless the field held it before the filter was installed.
      if (newValue == null || !newValue.matches(regex))
        txt.setText(oldValue);
    });

    if (addErrorMessage)
    {
      // The style class doubles as a marker. A second call with addErrorMessage still adds another
      // text filter, but not a second pair of error listeners.
      if (txt.getStyleClass().contains("error")) return;
      txt.getStyleClass().add("error");
      // The error state is on exactly when the trimmed text is blank. It is re-evaluated on every
      // focus change and every text change.
      InvalidationListener listener = e -> txt.pseudoClassStateChanged(errorPseudoClass, CommonUtil.isBlank(CommonUtil.trim(txt.getText())));
      txt.focusedProperty().addListener(listener);
      txt.textProperty().addListener(listener);
      // The field starts without the error state even when empty, until the first focus or text
      // change.
      txt.pseudoClassStateChanged(errorPseudoClass, false);
    }
  }

  /**
   * Resolves the DecoratedWindow that should own a message. Null yields the active stage, or the
   * console if that stage is not a DecoratedWindow. A Refreshable yields its own window, and a
   * Graph is replaced by its component. Anything else must be a Node in a scene shown in a
   * DecoratedWindow; otherwise null is returned.
   */
  static DecoratedWindow findWindow(Object o)
  {
    if (o == null)
    {
      Stage stage = UIUtil.getActiveStage();
      if (stage instanceof DecoratedWindow) return (DecoratedWindow)stage;
      return Console.getInstance();
    }

    if (o instanceof Refreshable) return ((Refreshable)o).getWindow();
    if (o instanceof DecoratedWindow) return (DecoratedWindow)o;
    if (o instanceof Graph) o = ((Graph)o).getComponent();
    if (!(o instanceof Node)) return null;
    Node node = (Node)o;
    if (node.getScene() == null) return null;
    if (node.getScene().getWindow() == null) return null;
    DecoratedWindow window = null;
    Window w = ((Node)o).getScene().getWindow();
    if (w instanceof DecoratedWindow)
      window = (DecoratedWindow)w;
    return window;
  }

  /**
   * Renders text into the pane through HtmlContentHandler, replacing the pane's children. Text not
   * starting with '<' is treated as plain text: bare URLs become links and the result is wrapped
   * in a paragraph. Text starting with "<p>" gets an html root, and other markup is parsed as it
   * is. Blank text leaves the pane untouched.
   */
  public static void setHtmlContent(Pane parent, String html)
  {
    String content = html.trim();
    try
    {
      if (CommonUtil.isBlank(content)) return;
      if (content.length() > 0 && content.charAt(0) != '<')
      {
        // Wrap plain URLs in anchor tags
        content = CommonUtil.replace(content, "&amp;", "&");
        content = CommonUtil.replace(content, "&", "&amp;");
        int pos = 0;
        while (content.indexOf("http", pos) >= 0)
        {
          int i = content.indexOf("http", pos);
          // A URL right after a quote is taken to sit inside an attribute already, so the search
          // resumes one character past it.
          if (i > 0)
          {
            char ch = content.charAt(i-1);
            if (ch == '\"' || ch == '\'')
            {
              pos = i+1;
              continue;
            }
          }
          String tmp = content;
          content = tmp.substring(0, i);
          int next = i;
          for (int j = i; j < tmp.length(); j++)
          {
            if (Character.isWhitespace(tmp.charAt(j)))
              break;
            next = j;
          }
          String url = tmp.substring(i, next+1);
          content += "<a href=\""+url+"\">"+url+"</a>";
          // The search resumes after the inserted anchor, so the "http" in the link text, which
          // follows '>' and not a quote, is not wrapped a second time.
          pos = content.length();
          content += tmp.substring(next+1);
        }
        content = "<p>"+content+"</p>";
      }
      else if (content.startsWith("<p>"))
        content = "<html>"+content+"</html>";
      // The parser needs a single root element. That is why text starting with "<p>" was given an
      // html root above; several top-level paragraphs would otherwise fail to parse.
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setNamespaceAware(false);
      // No external entities or DTDs are loaded from the content
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      XMLReader xr = spf.newSAXParser().getXMLReader();
      HtmlContentHandler ch = new HtmlContentHandler();
      xr.setContentHandler(ch);
      // Parsing is strict XML, so unbalanced tags or a stray '<' throw and send control to the
      // fallback below.
      xr.parse(new InputSource(new StringReader(content)));
      // If the handler produced no nodes, the pane keeps its previous children.
      if (!CommonUtil.isEmpty(ch.nodes))
        parent.getChildren().setAll(ch.nodes);
    } catch (Exception e)
    {
      // On any failure, both the raw and the rewritten text are printed, and the raw text is shown
      // as a single Text node styled "html-p".
      System.err.println(html);
      System.err.println(content);
      Text txt = new Text(html);
      txt.getStyleClass().add("html-p");
      parent.getChildren().setAll(txt);
    }
  }

  /**
   * Walks up from the event target to the enclosing TableCell and returns its column's user data
   * cast to TableColumnInfo. Returns null when the target is not inside a cell or the cell has no
   * column.
   */
  public static TableColumnInfo tableColumnInfoAt(MouseEvent e)
  {
    TableCell cell = UIUtil.findParent(e.getTarget(), TableCell.class);
    if (cell == null) return null;
    TableColumn column = cell.getTableColumn();
    if (column == null) return null;
    return (TableColumnInfo)column.getUserData();
  }

  /**
   * Fills the combo with an optional prompt followed by one ParameterDef per sorted expiration,
   * each labelled by BarAggregator.formatDate and holding the millisecond date as its value. The
   * prompt string is set as the value and selected even when selectPrompt is false and the prompt
   * is not among the items.
   */
  public static void populateExpirations(ComboBox box, List expirations, boolean past, boolean selectPrompt)
  {
    List items = new ArrayList();
    if (selectPrompt)
      items.add(BarAggregator.getString("LBL_SELECT_EXPIRATION"));
    if (!CommonUtil.isEmpty(expirations))
    {
      CommonUtil.sort(expirations);
      for (Long date : (List<Long>)expirations)
      {
        if (date == null) continue;
        // Without past, an expiration at T stays listed up to T + 86400000 ms and is dropped from
        // T + 86400001 ms on.
        if (!past && date+86400000L < MarketUtil.currentTimeMillis()) continue;
        items.add(new ParameterDef(BarAggregator.formatDate(date, past), date));
      }
    }
    box.getItems().setAll(items);
    box.setValue(BarAggregator.getString("LBL_SELECT_EXPIRATION"));
    box.getSelectionModel().select(BarAggregator.getString("LBL_SELECT_EXPIRATION"));
  }

  /**
   * Selects the first ParameterDef whose date reduces to the same day-start value as expiration,
   * and leaves the selection unchanged if none does. In verticals mode both values are shifted by
   * 43200000 ms and reduced with dayStartUtc; otherwise dayStart is applied to them directly.
   */
  public static void selectExpiration(ComboBox combo, long expiration, boolean verticals)
  {
    ParameterDef sel = null;
    long t1;
    if (verticals) t1 = CommonUtil.dayStartUtc(expiration + 43200000L);
    else t1 = CommonUtil.dayStart(expiration);
    for (Object obj : combo.getItems())
    {
      if (!(obj instanceof ParameterDef)) continue;
      ParameterDef def = (ParameterDef)obj;
      // Reading the value as a long relies on each ParameterDef holding a date, as
      // populateExpirations creates them.
      long date = CommonUtil.toLong(def.getValue());
      long t2;
      if (verticals) t2 = CommonUtil.dayStartUtc(date + 43200000L);
      else t2 = CommonUtil.dayStart(date);
      if (t2 == t1)
      {
        sel = def;
        break;
      }
    }
    if (sel != null)
      combo.getSelectionModel().select(sel);
  }

  public static void restrictToNameChars(TextField txt, boolean addErrorMessage)
  {
    installTextFilter(txt, "[a-zA-Z0-9-_\\s()]*", addErrorMessage);
  }

  public static void restrictToDomainChars(TextField txt, boolean addErrorMessage)
  {
    // Letters, digits, hyphens and dots in any order, so partial input such as "a..b" or "-x" is
    // accepted.
    installTextFilter(txt, "[a-zA-Z0-9\\-\\.]*", addErrorMessage);
  }

  public static void restrictToAlphanumeric(TextField txt, boolean addErrorMessage)
  {
    // Letters and digits only. The anchors change nothing, because matches() already requires the
    // whole text to match.
    installTextFilter(txt, "^[a-zA-Z0-9]*$", addErrorMessage);
  }

  public static void restrictToEmail(TextField txt, boolean addErrorMessage)
  {
    // Because input is rolled back on mismatch, every partial address must be accepted so that
    // the field can be typed into character by character. Any single line of text is a prefix
    // of some address, so only line breaks are refused.
    installTextFilter(txt, ".*", addErrorMessage);
  }

  /**
   * Adds a stylesheet as a file URL, at most once per scene. On macOS and Linux the file is looked
   * up in the install directory's styles folder; elsewhere it is looked up in "styles" relative to
   * the working directory.
   */
  public static void addStylesheet(Scene scene, String stylesheet)
  {
    File css = new File("styles/"+stylesheet);
    if (CommonUtil.isMac() || CommonUtil.isLinux())
      css = new File(new File(Workspace.getInstallDir(), "styles"), stylesheet);
    String url = css.toURI().toString();
    if (!scene.getStylesheets().contains(url))
      scene.getStylesheets().add(url);
  }

  /**
   * Adds the font stylesheet that matches UIUtil.defaultFont; any other font adds nothing.
   */
  public static void applyFontStylesheet(Scene scene)
  {
    if (CommonUtil.isEqual(UIUtil.defaultFont, "Arial"))
      UiHelper.addStylesheet(scene, "arial_font.css");
    else if (CommonUtil.isEqual(UIUtil.defaultFont, "Helvetica"))
      UiHelper.addStylesheet(scene, "helvetica_font.css");
    else if (CommonUtil.isEqual(UIUtil.defaultFont, "SansSerif"))
      UiHelper.addStylesheet(scene, "sansserif_font.css");
  }

  /**
   * Chart windows among the stages, skipping closed or destroyed ones, collected into a new list
   * on each call.
   */
  public static List<ChartWindow> getChartWindows()
  {
    List windows = new ArrayList();
    List<Stage> stages = UIUtil.getStages();
    for (Stage o : stages)
    {
      if (!(o instanceof ChartWindow)) continue;
      ChartWindow cw = (ChartWindow)o;
      if (cw.isClosed() || cw.isDestroyed()) continue;
      windows.add(cw);
    }
    return windows;
  }

  /**
   * Applies the same filter as getChartWindows to every DecoratedWindow stage.
   */
  public static List<DecoratedWindow> getFrameWindows()
  {
    List windows = new ArrayList();
    List<Stage> stages = UIUtil.getStages();
    for (Stage o : stages)
    {
      if (!(o instanceof DecoratedWindow)) continue;
      DecoratedWindow cw = (DecoratedWindow)o;
      if (cw.isClosed() || cw.isDestroyed()) continue;
      windows.add(cw);
    }
    return windows;
  }

  /**
   * Saves the layout into the workspace directory that Workspace.findDir returns for "windows".
   */
  public static void saveLayout()
  {
    saveLayoutTo(Workspace.findDir("windows"));
  }

  public static void saveLayoutTo(File dir)
  {
    // The console is always written first. Dialogs and wizards are never saved, but for the cursor
    // data and study log windows. Dockable windows (the console, the desktops) are not saved here.
    List windows = CommonUtil.toList(Console.getInstance());
    for (DecoratedWindow window : getFrameWindows())
    {
      // Testing these two types first lets them be saved even if they also match the BaseDialog or
      // WizardHost checks below.
      if (window instanceof CursorDataViewer || window instanceof StudyLogWindow) windows.add(window);
      else if (window instanceof BaseDialog || window instanceof WizardHost) continue;
      else if (window instanceof DockableWindow == false) windows.add(window);
    }
    File file = new File(dir, "windows.json");
    CommonUtil.writeFile(file, new CommonUtilAdapterI().toJson(windows));

    // Each desktop window selects its active station after windows.json is written and before
    // desktops.json is built from DesktopWindow.getDesktops.
    for (DecoratedWindow window : getFrameWindows())
    {
      if (!(window instanceof DesktopWindow)) continue;
      ((DesktopWindow)window).selectActiveStation();
    }

    List desktops = CommonUtil.toList();
    for (DesktopEntry desktop : DesktopWindow.getDesktops())
      desktops.add(desktop.toJSON());
    file = new File(dir, "desktops.json");
    CommonUtil.writeFile(file, new CommonUtilAdapterJ().toJson(desktops));
  }

  /** Asks before deactivating graphs that need a warning; returns true if the user declines */
  public static boolean shouldWarnDeactivate(List graphs)
  {
    // With this setting off, the whole check is skipped and deactivation always proceeds.
    if (!AppSettings.getInstance().isDeactivateWarning())
      return false;
    if (CommonUtil.isEmpty(graphs)) return false;
    boolean addIndicators = false;
    for (CompositeGraph graph : (List<CompositeGraph>)graphs)
    {
      if (graph.needsDeactivateWarning())
      {
        addIndicators = true;
        break;
      }
    }
    if (addIndicators == false) return false;
    // The owner is the active stage cast to DecoratedWindow. Confirming returns false, so the
    // caller goes ahead.
    DecoratedWindow owner = (DecoratedWindow)UIUtil.getActiveStage();
    if (owner.confirm("TITLE_ALERT_DEACTIVATE_WARNING", "MSG_ALERT_DEACTIVATE_WARNING"))
      return false;
    return true;
  }

  /**
   * Returns true and shows an alert owned by the first graph when any graph has an active
   * strategy. Unlike the deactivation check, the user cannot override it.
   */
  public static boolean warnActiveStrategies(List graphs)
  {
    if (CommonUtil.isEmpty(graphs)) return false;
    boolean activeStrategy = false;
    for (CompositeGraph graph : (List<CompositeGraph>)graphs)
    {
      if (graph.hasActiveStrategy())
      {
        activeStrategy = true;
        break;
      }
    }
    if (activeStrategy == false) return false;
    ((CompositeGraph)graphs.get(0)).showAlert("TITLE_ACTIVE_STRATEGIES", "MSG_ACTIVE_STRATEGIES");
    return true;
  }

  /** Returns true if the instrument of the chart must not be changed */
  static boolean canChangeInstrument(ChartContainer target)
  {
    if (!(target instanceof ChartPanel)) return false;
    ChartPanel cp = (ChartPanel)target;

    if (UiHelper.shouldWarnDeactivate(cp.getGraphs()))
      return true;

    if (warnActiveStrategies(cp.getGraphs()))
      return true;

    return false;
  }

  /**
   * A DecoratedWindow receives the raw title and message. Other stages get them through UIUtil
   * after BarAggregator.getString.
   */
  public static void showError(String title, String msg)
  {
    Stage s = UIUtil.getActiveStage();
    if (s instanceof DecoratedWindow)
      ((DecoratedWindow)s).showError(title, msg);
    else
      UIUtil.showError(BarAggregator.getString(title), BarAggregator.getString(msg));
  }

  /**
   * As showError, for warnings.
   */
  public static void showWarning(String title, String msg)
  {
    Stage s = UIUtil.getActiveStage();
    if (s instanceof DecoratedWindow)
      ((DecoratedWindow)s).showWarning(title, msg);
    else
      UIUtil.showWarning(BarAggregator.getString(title), BarAggregator.getString(msg));
  }

  /**
   * As showError, for information.
   */
  public static void showInfo(String title, String msg)
  {
    Stage s = UIUtil.getActiveStage();
    if (s instanceof DecoratedWindow)
      ((DecoratedWindow)s).showInfo(title, msg);
    else
      UIUtil.showInfo(BarAggregator.getString(title), BarAggregator.getString(msg));
  }

  /**
   * Shows msg as a warning in the window that findWindow resolves, or through UIUtil when it
   * resolves none.
   */
  public static void showMessage(Object parent, String title, String msg)
  {
    String t = BarAggregator.getString(title);
    String m = BarAggregator.getString(msg);
    if (parent != null)
    {
      DecoratedWindow window = findWindow(parent);
      if (window != null) window.showWarning(t, m);
      else UIUtil.showWarning(t, m);
    }
  }

  /**
   * Works like showMessage but shows information. Without a DecoratedWindow, a standard JavaFX
   * Alert is built and shown modally through runAndWait, with the title also used as the header.
   */
  public static void showInfoDialog(Object parent, String title, String msg)
  {
    String t = BarAggregator.getString(title);
    String m = BarAggregator.getString(msg);
    if (parent != null)
    {
      DecoratedWindow window = findWindow(parent);
      if (window != null)
        window.showInfo(t, m);
      else
        UIUtil.runAndWait(() ->
        {
          Alert alert = new Alert(AlertType.INFORMATION);
          alert.setTitle(t);
          alert.setHeaderText(t);
          alert.setContentText(m);
          alert.showAndWait();
        });
    }
  }

  /**
   * Unlike showInfoDialog, the raw title and message go to the window, as in showError. Only the
   * Alert fallback passes them through BarAggregator.getString.
   */
  public static void showErrorDialog(Object parent, String title, String msg)
  {
    if (parent != null)
    {
      DecoratedWindow window = findWindow(parent);
      if (window != null)
        window.showError(title, msg);
      else
        UIUtil.runAndWait(() ->
        {
          Alert alert = new Alert(AlertType.ERROR);
          alert.setTitle(BarAggregator.getString(title));
          alert.setHeaderText(BarAggregator.getString(title));
          alert.setContentText(BarAggregator.getString(msg));
          alert.showAndWait();
        });
    }
  }

  /**
   * Sets up a spinner for values of the ticker's instrument. Values are shown through
   * InstrumentStringConverter, step by the tick size, and range from -99999999 to 99999999. The
   * spinner must already have a DoubleSpinnerValueFactory.
   */
  public static void configureTickSpinner(Spinner spinner, Ticker ticker)
  {
    if (spinner == null || ticker == null)
      return;
    DoubleSpinnerValueFactory spinnerValueFactory = (DoubleSpinnerValueFactory)spinner.getValueFactory();
    MWInstrument jtd = ticker.getInstrument();
    spinnerValueFactory.setConverter(new InstrumentStringConverter(jtd));
    spinnerValueFactory.setAmountToStepBy(ticker.getTickSize());
    double max = 99999999;
    spinnerValueFactory.setMax(max);
    spinnerValueFactory.setMin(-max);
  }

  /**
   * Removes the named template from every graph if such a template exists, and refreshes every
   * graph either way.
   */
  public static void resetChartTemplate(String selection, String message)
  {
    ChartTemplate template = ChartTemplate.find(selection);
    for (CompositeGraph g : (List<CompositeGraph>)CompositeGraph.getAll())
    {
      if (template != null)
        template.removeTemplate(g);
      g.refresh(true);
    }
  }

  /**
   * An unlinked chart changes only itself, and only if the instrument differs by identity and
   * canChangeInstrument does not block. A chart linked by instrument hands the change to
   * linkInstrumentAcrossCharts for its dock page.
   */
  public static void linkInstrument(ChartContainer source, MWInstrument instrument)
  {
    if (source == null || instrument == null) return;
    Enums$ChartLink link = source.getLink();
    if (link == null || link.isLinkInstrument() == false)
    {
      if (source.getInstrument() == instrument) return;
      if (canChangeInstrument(source)) return;
      source.setInstrument(instrument);
      return;
    }

    linkInstrumentAcrossCharts(link, instrument, source.getDockPage());
  }

  /**
   * Changes the instrument of every chart sharing the link, or of every chart of the dock page for
   * ALL. It is all or nothing: one chart that blocks stops the change for every chart.
   */
  public static void linkInstrumentAcrossCharts(Enums$ChartLink link, MWInstrument instrument, DockPage dock)
  {
    if (link == null || instrument == null || FeatureFlags.hasLinking() == false) return;
    // First make sure we can change instrument on all linked charts
    List listLinked = (link == Enums$ChartLink.ALL ? ChartContainer.getCharts(dock) : ChartContainer.getLinkedCharts(link));
    if (CommonUtil.isEmpty(listLinked)) return;
    for (ChartContainer p : (List<ChartContainer>)listLinked)
    {
      // Charts already showing this instrument are not asked, so they raise no prompt.
      if (p.getInstrument() == instrument) continue;
      if (canChangeInstrument(p)) return; // Can't change these
    }

    // Split the linked panels into those attached to a scene and those that are not
    List attached = new ArrayList();
    List detached = new ArrayList();
    for (ChartContainer container : (List<ChartContainer>)listLinked)
    {
      // A container that is not a Node counts as attached.
      if (container instanceof Node && ((Node)container).getScene() == null)
        detached.add(container);
      else
        attached.add(container);
    }

    DockTabGroup page = null;
    if (dock != null && dock instanceof DockTabGroup)
    {
      page = (DockTabGroup)dock;
      // While the flag is set, further calls for this tab group return here. That includes calls
      // made from setInstrument on its charts before the queued task ends.
      if (page.isUpdating()) return;
      page.setUpdating(true);
    }

    final DockTabGroup tabGroup = page;
    // The change runs later. Attached charts are updated before detached ones, and the finally
    // block clears the flag even if a setInstrument call throws.
    UIUtil.runLater(() ->
    {
      try
      {
        for (ChartContainer chart : (List<ChartContainer>)attached)
          chart.setInstrument(instrument);
        for (ChartContainer chart : (List<ChartContainer>)detached)
          chart.setInstrument(instrument);
      }
      finally
      {
        if (tabGroup != null)
          tabGroup.setUpdating(false);
      }
    });
  }

  /**
   * Applies a new bar size unless it is null, identical to the current one, or locked on the
   * source. Without a bar-size link, or with linking off, only the source's settings change.
   * Otherwise every linked chart is changed inside a task passed to Globals.executeTask.
   */
  public static void linkBarSize(CompositeGraph source, BarSize barSize)
  {
    if (barSize != null && source.getBarSize() != barSize && source.isBarSizeLocked() == false)
    {
      Enums$ChartLink link = (source.getContainer() == null ? null : source.getContainer().getLink());
      if (link == null || link.isLinkBarSize() == false || FeatureFlags.hasLinking() == false)
        source.getSettings().setBarSize(barSize);
      else
      {
        DockPage dock = source.getContainer().getDockPage();
        List listLinked = (link == Enums$ChartLink.ALL ? ChartContainer.getCharts(dock) : ChartContainer.getLinkedCharts(link));
        if (CommonUtil.isEmpty(listLinked)) return;
        List attached = new ArrayList();
        List detached = new ArrayList();
        for (ChartContainer container : (List<ChartContainer>)listLinked)
        {
          if (((Node)container).getScene() == null)
            detached.add(container);
          else
            attached.add(container);
        }
        Globals.executeTask(() -> {
          List tasks = new ArrayList();
          for (ChartContainer cc : (List<ChartContainer>)attached)
            tasks.add((Callable<Void>)() -> { cc.setBarSize(barSize); return null; });
          // Each group goes to BarAggregator.runTasks with 2. The detached group is submitted only
          // after the call for the attached group returns, and only if it has members.
          BarAggregator.runTasks(tasks, 2);

          // Process detached charts..
          if (CommonUtil.isEmpty(detached)) return;
          tasks.clear();
          for (ChartContainer cc : (List<ChartContainer>)detached)
            tasks.add((Callable<Void>)() -> { cc.setBarSize(barSize); return null; });
          BarAggregator.runTasks(tasks, 2);
        });
      }
    }
  }

  /**
   * Chart panels of open chart windows, excluding destroyed ones and those without an instrument,
   * whose instrument CommonUtil.isSame counts as equal to the given one.
   */
  public static List findInstrumentCharts(MWInstrument instrument)
  {
    List charts = new ArrayList();
    for (ChartWindow window : getChartWindows())
    {
      for (ChartPanel cp : window.getChartPanels())
      {
        if (cp.getInstrument() == null) continue;
        if (cp.isDestroyed()) continue;
        if (CommonUtil.isSame(cp.getInstrument(), instrument))
          charts.add(cp);
      }
    }
    return charts;
  }

  /**
   * DOM panels of open chart windows that are not destroyed. A null instrument matches all of
   * them.
   */
  public static List findInstrumentPanels(MWInstrument instrument)
  {
    List panels = new ArrayList();
    for (ChartWindow window : getChartWindows())
    {
      for (DomPanel2 pnl : (List<DomPanel2>)window.getDomPanels())
      {
        if (pnl.isDestroyed()) continue;
        if (instrument != null && !CommonUtil.isSame(pnl.getInstrument(), instrument)) continue;
        panels.add(pnl);
      }
    }
    return panels;
  }

  /**
   * As findInstrumentPanels, for trade panels.
   */
  public static List findInstrumentEntries(MWInstrument instrument)
  {
    List panels = new ArrayList();
    for (ChartWindow window : getChartWindows())
    {
      for (TradePanel pnl : (List<TradePanel>)window.getTradePanels())
      {
        if (pnl.isDestroyed()) continue;
        if (instrument != null && !CommonUtil.isSame(pnl.getInstrument(), instrument)) continue;
        panels.add(pnl);
      }
    }
    return panels;
  }

  /**
   * As findInstrumentPanels, for ObnoVia panels.
   */
  public static List findInstrumentCandidates(MWInstrument instrument)
  {
    List panels = new ArrayList();
    for (ChartWindow window : getChartWindows())
    {
      for (ObnoViaPanel pnl : (List<ObnoViaPanel>)window.getObnoViaPanels())
      {
        if (pnl.isDestroyed()) continue;
        if (instrument != null && !CommonUtil.isSame(pnl.getInstrument(), instrument)) continue;
        panels.add(pnl);
      }
    }
    return panels;
  }

  /** The open charts showing the instrument */
  public static List getChartPanels(MWInstrument instrument)
  {
    return findInstrumentCharts(instrument);
  }

  /** The open DOM panels showing the instrument (all of them for null) */
  public static List getDomPanels(MWInstrument instrument)
  {
    return findInstrumentPanels(instrument);
  }

  /** The open order book panels showing the instrument (all of them for null) */
  public static List getOrderBookPanels(MWInstrument instrument)
  {
    List panels = new ArrayList();
    for (ChartWindow window : getChartWindows())
    {
      for (OrderBookPanel pnl : (List<OrderBookPanel>)window.getOrderBookPanels())
      {
        if (pnl.isDestroyed()) continue;
        if (instrument != null && !CommonUtil.isSame(pnl.getInstrument(), instrument)) continue;
        panels.add(pnl);
      }
    }
    return panels;
  }

  /** The open ObnoVia panels showing the instrument (all of them for null) */
  public static List getObnoViaPanels(MWInstrument instrument)
  {
    return findInstrumentCandidates(instrument);
  }

  /** The instrument of a DOM panel changed: the charts linked to it follow */
  public static void instrumentChanged(DomPanel2 dom, MWInstrument instrument)
  {
    if (dom == null || instrument == null) return;
    Enums$ChartLink link = dom.getLink();
    // A DOM panel without an instrument link changes no charts.
    if (link == null || !link.isLinkInstrument()) return;
    linkInstrumentAcrossCharts(link, instrument, dom.getDockPage());
  }

  /**
   * Every panel of every open chart window, destroyed panels included, unlike
   * findInstrumentCharts.
   */
  public static List<ChartPanel> getAllChartItems()
  {
    List<ChartPanel> all = new ArrayList<>();
    List windows = getChartWindows();
    for (Object obj : windows)
    {
      ChartWindow w = (ChartWindow)obj;
      all.addAll(w.getChartPanels());
    }
    return all;
  }

  /** Returns linked charts, detached ones first */
  public static List getLinkedCharts2(Enums$ChartLink link, ChartWindow w)
  {
    List list = new ArrayList();
    List detached = new ArrayList();

    try
    {
      // For ALL, the charts come only from the given window's dock page, in tab order with
      // detached tabs moved ahead. If the window is not dockable, a warning is logged and ALL is
      // matched like any other link below.
      if (link == Enums$ChartLink.ALL)
      {
        if (w instanceof DockableWindow)
        {
          DockableWindow dw = (DockableWindow)w;
          for (DockTab2 tab : (List<DockTab2>)dw.getDockPane().getPage().getDockables())
          {
            if (!(tab instanceof ChartDockTab)) continue;
            ChartDockTab item =  (ChartDockTab)tab;

            if (item.isDetached())
              detached.add(item.getChart());
            else
              list.add(item.getChart());
          }
          list.addAll(0, detached);
          return list;
        }
        else
          CommonUtil.logger.warning("MWUtil::getLinkedCharts() LINK_ALL and parent is not DockableMFrame!");
      }
      // Other links gather matching panels from every open chart window. A docked panel counts as
      // detached only when its tab is detached and still in that window's page. A ChartWorkspace's
      // single panel always counts as detached.
      List windows = UiHelper.getChartWindows();
      for (Object win : windows)
      {
        if (win instanceof DockableWindow)
        {
          DockableWindow frame = (DockableWindow)win;
          if (frame.isClosed()) continue;
          DockPage dp = frame.getDockPane().getPage();
          List items = frame.getChartPanels();
          for (Object obj : items)
          {
            ChartPanel p = (ChartPanel)obj;
            if (p == null || p.getLink() != link) continue;
            ChartDockTab item = p.getDockTab();
            if (item.isDetached() && dp.getDockables().contains(item))
              detached.add(p);
            else
              list.add(p);
          }
        }
        else if (win instanceof ChartWorkspace)
        {
          ChartWorkspace cw = (ChartWorkspace)win;
          if (cw.isClosed()) continue;
          ChartPanel p = cw.getChartPanel();
          if (p == null || p.getLink() != link) continue;
          detached.add(p);
        }
      }
    } catch (Exception e)
    {
      // Errors are printed, and the charts gathered so far are still returned, detached ones
      // first.
      e.printStackTrace();
    }
    list.addAll(0, detached);
    return list;
  }

}
