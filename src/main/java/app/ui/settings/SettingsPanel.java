/*
 * Builds a JavaFX settings form from the descriptor of a SettingsBase, one content pane per
 * SettingTab, or a single form without tabs when there is one tab and no extra tabs. Each created
 * control is stored in controls under its setting id. After layout, buildTabs registers a
 * DependencyHandler per InputDependency on the settings, and rebuildTabs drops those handlers and
 * lays the panel out again. Every property change on the settings is forwarded to the
 * ChangeListener2 listeners. The constructor only wires listeners: buildTabs must run before any
 * control exists, and destroy undoes the registrations.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.sdk.common.BarInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.sdk.common.desc.BarDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDependency;
import com.melsanex.platform.sdk.common.desc.InputDesc;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.LabelDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.PriceBarDescriptor;
import com.melsanex.platform.sdk.common.desc.QuantityDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SpacerDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.Graph;

import app.events.ChangeListener2;
import app.events.ChangeNotifier;
import app.ui.OptionPanel;
import app.ui.Refreshable;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TabPane.TabClosingPolicy;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

public class SettingsPanel extends BorderPane implements Refreshable, PropertyChangeListener
{
  /**
   * With no graph or study, quantity inputs fall back to a step of 1, and updateInputs does
   * nothing until setGraph supplies a graph.
   */
  public SettingsPanel(SettingsBase settings)
  {
    this(null, null, settings);
  }

  /**
   * The panel listens to the settings from here on, even before buildTabs, so destroy must run to
   * detach it; the descriptor is read once and reused by every later build.
   */
  public SettingsPanel(Graph graph, Study study, SettingsBase settings)
  {
    this.graph = graph;
    this.study = study;
    this.settings = settings;
    settings.addPropertyChangeListener(this);
    descriptor = settings.getDescriptor();
  }

  /**
   * Acts only on controls already built; before buildTabs the map is empty and nothing changes.
   */
  public void disableControls()
  {
    for(Node n : (Collection<Node>)controls.values())
      n.setDisable(true);
  }

  @Override
  public void destroy()
  {
    // Clears local listeners, then removes this panel and every dependency handler from the
    // settings, so the settings stop calling into a discarded panel.
    listeners.clearListeners();
    settings.removePropertyChangeListener(this);
    for (Object o : dependencies) settings.removePropertyChangeListener((PropertyChangeListener)o);
    dependencies.clear();
  }

  /** The graph chosen for the study in the options tab; the inputs follow it */
  public void setSelectedGraph(Graph g) { setGraph(g); }

  public void setGraph(Graph g)
  {
    // A null or unchanged graph is ignored, so combo choices reload only on a real change of
    // graph.
    if (g == null) return;
    if (graph == g) return;
    graph = g;
    updateInputs();
  }

  public void attachExtraTabs()
  {
    // Needs the tabbed layout; with a single-form layout tabPane is null and no panel is attached.
    if (tabPane == null || CommonUtil.isEmpty(extraTabs)) return;
    for(OptionPanel panel : (List<OptionPanel>)extraTabs)
      if (panel instanceof AutoAttachPanel)
        UIUtil.addTab(tabPane, panel);
  }

  /**
   * Compares against the displayed tab text, which buildTabs translates, so the name must be the
   * translated title; the first match wins, and no match leaves the selection unchanged.
   */
  public void selectTab(String name)
  {
    if (tabPane == null) return;
    Tab selectTab = null;
    for(Tab tab : tabPane.getTabs())
      if (CommonUtil.isEqual(tab.getText(), name))
      {
        selectTab = tab;
        break;
      }
    if (selectTab != null)
      tabPane.getSelectionModel().select(selectTab);
  }

  /**
   * Lays the panel out again after a dependency showed or hid controls: the handlers of the old
   * controls stop listening and the tabs are built anew.
   */
  void rebuildTabs()
  {
    // Old handlers are removed first so they stop reacting to changes on controls that are about
    // to be replaced, and the map is cleared so it holds only the new controls.
    for (Object o : dependencies) settings.removePropertyChangeListener((java.beans.PropertyChangeListener)o);
    dependencies.clear();
    controls.clear();
    buildTabs();
  }

  public void buildTabs()
  {
    List<SettingTab> tabs = descriptor.getTabs();
    // In this branch tabPane is not set, so selectTab and attachExtraTabs keep treating the panel
    // as untabbed.
    if (tabs.size() == 1 && CommonUtil.isEmpty(extraTabs)) // If we only have one I am going to skip the tab UI
    {
      SettingTab tab = tabs.get(0);
      Node form = createTabContent(tab);
      setCenter(form);
    }
    else // create the tab panel to hold all the tabs
    {
      // Each tabbed build makes a fresh TabPane and replaces the center.
      tabPane = new TabPane();
      tabPane.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
      setCenter(tabPane);
      for(SettingTab settingTab : tabs)
      {
        Tab tab = new Tab(BarAggregator.translate(settingTab.getName()), createTabContent(settingTab));
        tabPane.getTabs().add(tab);
      }
      for(OptionPanel extraTab : (List<OptionPanel>)extraTabs)
      {
        Tab tab = new Tab(BarAggregator.translate(extraTab.getTitle()), extraTab);
        tabPane.getTabs().add(tab);
      }
    }

    // Dependencies are wired only after all tabs exist so that controls holds every created
    // control; the hidden flag is taken from the current settings, and onSourceUpdated is applied
    // to the new controls at once.
    for(InputDependency dep : descriptor.getDependencies())
    {
      dep.setSettingsDescriptor(descriptor);
      DependencyHandler dh = new DependencyHandler(this, dep);
      dh.hidden = dep.isHideControl() && !dep.areConditionsMet(settings);
      dependencies.add(dh);
      settings.addPropertyChangeListener(dh);

      dep.onSourceUpdated(settings, controls);
    }
  }

  /**
   * Lays out every group of one tab as a label plus a GridPane, creates a control per visible
   * input, fills in missing path, bar and indicator colors in the settings, and wraps the result
   * with an optional header.
   */
  private Node createTabContent(SettingTab settingTab)
  {
    Graph graph = this.graph;
    VBox content = createVBox();
    content.setPadding(createInsets(0,0,0,5));
    // Puts a spacer between named groups but not above the first one.
    boolean first = true;
    for(SettingGroup group : settingTab.getGroups())
    {
      if (!CommonUtil.isBlank(group.getName()))
      {
        if (first)
          first = false;
        else
          content.getChildren().add(createSpacer(8));
        content.getChildren().add(createGroupLabel(group.getName()));
      }
      int rowCount = 0;
      GridPane gridPane = createGridPane();
      content.getChildren().add(gridPane);
      // Counts per group, so the three-color cycle of pickStudyColor restarts at each group.
      int colorIndex = 0;

      // create all the settings controls (e.g., color pickers, number inputs, etc.)
      for(SettingDescriptor[] row : group.getRows())
      {
        int colCount = 0;
        // skip the row when it holds only labels, spacers or hidden inputs
        boolean hidden = true;
        for(SettingDescriptor input : row)
        {
          if (input instanceof LabelDescriptor || input instanceof SpacerDescriptor) continue;
          hidden = false;
          for(InputDependency dep : descriptor.getDependencies(input.getId()))
            if (dep.isHideControl() && !dep.areConditionsMet(settings))
            {
              hidden = true;
              break;
            }
          if (!hidden) break;
        }
        if (hidden) continue;
        HBox hbox = createRow();
        for(SettingDescriptor input : row)
        {
          // Choices for input combos are loaded before createControl, which builds the control
          // from them.
          if (input instanceof InputDescriptor)
            BarAggregator.loadInputs((InputDescriptor)input, settings, graph, study);
          else if ((Object)input instanceof InputDesc)
            BarAggregator.loadInputDesc((InputDesc)(Object)input, settings, graph, study);
          else if (input instanceof PathDescriptor)
          {
            // A path with no color gets the theme color at colorIndex, written back to the
            // settings; the index advances for every path, colored or not.
            PathInfo pi = settings.getPath(input.getId());
            if (pi != null && pi.getColor() == null)
            {
              pi = settings.getPath(input.getId());
              pi = pi.setColor(pickStudyColor(colorIndex));
              settings.set(input.getId(), pi);
            }
            colorIndex++;
          }
          else if (input instanceof PriceBarDescriptor || input instanceof MarkerDescriptor)
            colorIndex++;
          else if (input instanceof IndicatorDescriptor)
          {
            IndicatorInfo indi = settings.getIndicator(input.getId());
            // A missing label color gets white labels with black text; an existing label color
            // leaves both untouched.
            if (indi  != null && indi.getLabelColor() == null)
            {
              indi = indi.setLabelColor(X11Colors.WHITE);
              indi = indi.setTextColor(X11Colors.BLACK);
              settings.set(input.getId(), indi);
            }
          }
          else if (input instanceof BarDescriptor)
          {
            BarInfo bi = settings.getBars(input.getId());
            if (bi  != null && bi.getColor() == null)
            {
              bi = settings.getBars(input.getId());
              bi = new BarInfo(pickStudyColor(colorIndex), bi.getFixedWidth(), bi.isEnabled());
              settings.set(input.getId(), bi);
            }
            colorIndex++;
          }
          else if (input instanceof QuantityDescriptor)
          {
            QuantityDescriptor qty = (QuantityDescriptor)input;

            // Step and minimum follow the instrument's quantity increment, rounded to 8 places and
            // floored at 0.000001; the maximum is 99999999 steps or the default, whichever is
            // larger. Example: increment 0.01 gives step 0.01, min 0.01, max 999999.99.
            double minPrice = graph == null ? 1 : CommonUtil.round(graph.getInstrument().getQuantityInc(), 8);
            if (minPrice < 0.000001d) minPrice = 0.000001d;
            qty.setStep(minPrice);
            qty.setMinValue(minPrice);
            qty.setMaxValue(CommonUtil.max(minPrice*99999999d, CommonUtil.toDouble(qty.getDefaultValue(), 0)));
          }
          Node control = null;
          // A thrown exception is printed and then handled like a null control: the input is
          // skipped.
          try
          {
            control = input.createControl(settings, false);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
          if (control == null) 
          {
            CommonUtil.logger.warning("SettingsPanel::createForm() input is null! " + input.getClass().getName());
            continue;
          }
          
          // Stored before the hidden check, so hidden inputs still have controls that dependencies
          // and disableControls can reach.
          controls.put(input.getId(), control);
          if (graph != null)
          {
            if (control instanceof BaseSettingsRow)
            {
              ((BaseSettingsRow)control).setBarTheme(graph.getBarTheme());
              ((BaseSettingsRow)control).setChartTheme(graph.getChartTheme());
            }
            if (control instanceof InstrumentSettingsRow)
            {
              ((InstrumentSettingsRow)control).setInstrument(graph.getInstrument());
            }
          }
          hidden = false;
          for(InputDependency dep : descriptor.getDependencies(input.getId()))
            if (dep.isHideControl() && !dep.areConditionsMet(settings))
            {
              hidden = true;
              break;
            }
          if (hidden) continue;
          // Grid layout gives each input its own cells: an optional label cell, then the control
          // spanning gridWidth columns (0 counts as 1). Example: label plus width 2 fills columns
          // 0 to 2, and the next input starts at column 3.
          if (group.isGridLayout())
          {
            if (input.isShowLabel())
              gridPane.add(createLabel(input.getLabel()), colCount++, rowCount);
            int width = input.getGridWidth();
            if (width == 0) width = 1;
            gridPane.add(control, colCount, rowCount, width, 1);
            colCount += width;
          }
          else
          {
            // In flow layout the first visible input fills column 0 with its label, or an empty
            // placeholder to keep alignment, and puts the row's HBox in column 1; later inputs
            // append their label and control to that HBox.
            if (colCount == 0)
            {
              if (input.isShowLabel())
                gridPane.add(createLabel(input.getLabel()), colCount++, rowCount);
              else
                gridPane.add(createPlaceholder(""), colCount++, rowCount);
              hbox.getChildren().add(control);
              gridPane.add(hbox, colCount, rowCount);
            }
            else
            {
              if (input.isShowLabel())
                hbox.getChildren().add(createLabel(input.getLabel()));
              hbox.getChildren().add(control);
            }
          }
        }
        // Rises for every row that was not skipped, even when none of its controls were placed.
        rowCount++;
      }
    }

    Pane paddedContent = content;
    if (!CommonUtil.isBlank(settingTab.getHeader()))
    {
      Node header = createHeader(BarAggregator.translate(settingTab.getHeader()), 650);
      // BorderPane takes center, then top, so the header sits above the content.
      paddedContent = new BorderPane(content, header, null, null, null);
    }

    return wrapContent(paddedContent);
  }

  /**
   * For each built control, reloads the choices for the current graph and keeps the old selection
   * if still offered; otherwise it falls back to the stored input, then the descriptor default,
   * then the first choice.
   */
  private void updateInputs()
  {
    Graph graph = this.graph;
    if (graph == null) return;
    for(String id : (Set<String>)controls.keySet())
    {
      SettingDescriptor input = settings.getDescriptor().getSetting(id);
      Object control = controls.get(id);
      if (input instanceof InputDescriptor)
      {
        InputDescriptor desc = (InputDescriptor)input;
        BarAggregator.loadInputs(desc, settings, graph, study);
        // An InputDescriptor control is itself the ComboBox, while an InputDesc control is an
        // InputSettingsEditor holding the combo.
        ComboBox combo = (ComboBox)control;
        Object selected = combo.getValue();
        combo.getItems().setAll(desc.getInputs());
        if (combo.getItems().contains(selected))
          combo.setValue(selected);
        else
        {
          selected = settings.getInput(id);
          if (selected == null) selected = desc.getDefaultValue();
          if (selected != null)
            combo.setValue(selected);
          else
            combo.setValue(desc.getInputs()[0]);
        }
      }
      else if ((Object)input instanceof InputDesc)
      {
        InputDesc desc = (InputDesc)(Object)input;
        BarAggregator.loadInputDesc(desc, settings, graph, study);
        ComboBox combo = ((InputSettingsEditor)control).getInputCombo();
        Object selected = combo.getValue();
        combo.getItems().setAll(desc.getInputs());
        if (combo.getItems().contains(selected))
          combo.setValue(selected);
        else
        {
          selected = settings.getInput(id);
          if (selected == null) selected = desc.getDefaultValue();
          if (selected != null)
            combo.setValue(selected);
          else
            combo.setValue(desc.getInputs()[0]);
        }
      }
      else if (control instanceof InstrumentSettingsRow)
      {
        ((InstrumentSettingsRow)control).setInstrument(graph.getInstrument());
      }
    }
  }

  public SettingsBase getSettings() { return settings; }

  public void addExtraTab(OptionPanel tab) { extraTabs.add(tab); }
  public List<OptionPanel> getExtraTabs() { return extraTabs; }

  public void addListener(ChangeListener2 listener) { listeners.addListener(listener); }
  public void removeListener(ChangeListener2 listener) { listeners.removeListener(listener); }

  @Override
  public void propertyChange(PropertyChangeEvent e)
  {
    // Every event is forwarded without looking at which property changed.
    listeners.fireChanged();
  }

  private Color pickStudyColor(int colorIndex)
  {
    if (colorIndex % 3 == 1) return BarTheme.getTheme().getStudyLine2();
    else if (colorIndex % 3 == 2) return BarTheme.getTheme().getStudyLine3();
    return BarTheme.getTheme().getStudyLine();
  }

  /**
   * Maps setting id to the JavaFX node created for it; filled by createTabContent and cleared by
   * rebuildTabs.
   */
  Map controls = new HashMap();
  private Graph graph;
  private Study study;
  SettingsBase settings;
  SettingsDescriptor descriptor;
  private ChangeNotifier listeners = new ChangeNotifier(this);
  private List extraTabs = new ArrayList();
  /**
   * Holds the DependencyHandler instances registered on the settings; they must be removed before
   * this list is cleared.
   */
  private List dependencies = new ArrayList();
  /**
   * Stays null until buildTabs takes the tabbed branch.
   */
  TabPane tabPane;
}
