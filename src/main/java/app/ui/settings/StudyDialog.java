/*
 * Modal dialog that edits one chart study's settings and commits them to the chart. The
 * constructor builds the button row and a tabbed SettingsPanel, which gets extra tabs depending on
 * the study's info. Every tab reports edits through changed() or a listener, and both lead to
 * updateButtons. Apply and Create/Update run applySettings, which commits through either
 * applyStudyChanges or applyToChart; the latter places the study in the chart's analysis by unique
 * key and writes values through updateGraph. Both paths may swap the study field for a copy and
 * flip creating, and onClose destroys a study the dialog created unless it was kept.
 */
package app.ui.settings;

import java.util.List;

import javafx.scene.layout.Priority;
import javafx.scene.layout.HBox;
import javafx.scene.control.Label;
import javafx.scene.Node;
import app.chart3.StudyGraph;
import app.datacontext.StudyFactory;
import app.datacontext.StudyWrapper;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.events.ChangeListener2;
import app.ui.BaseDialog;
import app.ui.OptionPanel;
import app.undo.FigureStateEdit;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.stage.Stage;

public class StudyDialog extends BaseDialog implements ChangeListener2
{
   /**
    * Replaced by study.copy2() whenever the study moves to another graph, so every later read,
    * including in onClose, sees the copy.
    */
   private StudyWrapper study;
   private StrategyPanelOptions strategyPanel;
   private SignalPanel signalPanel;
   private StudyOptionsTab graphChooserPanel;
   private ToolBarEditorPane quickSettingsPanel;
   private TradeOptionsPanel tradeOptionsPanel;
   private SettingsPanel settingsPanel;
   private CompositeGraph chartPanel;
   /**
    * Starts as the constructor argument but is flipped by applySettings and applyStudyChanges when
    * a study moves, which switches the commit path from editing to creating or back.
    */
   private boolean creating;
   /**
    * Fixed at construction; unlike creating it never changes, so onClose still knows whether this
    * dialog made the study.
    */
   private boolean ownsStudy;
   private Button applyButton, removeButton;
   /**
    * True while a background Create/Update task is applying settings; onClose returns early during
    * that window so the study is not destroyed mid-commit.
    */
   private boolean updating = false;

   public StudyDialog(StudyWrapper study, boolean creating)
   {
      this(findOwnerStage(study), study, creating);
   }

   private static Stage findOwnerStage(StudyWrapper study)
   {
      // Falls back to the main stage when the study, its graph, the graph's chart panel or that
      // panel's owner stage is missing.
      if (study == null || study.getGraph() == null || study.getGraph().getChartPanel() == null)
         return UIUtil.getMainStage();
      var pane = study.getGraph().getChartPanel();
      return pane.getOwnerStage() != null ? pane.getOwnerStage() : UIUtil.getMainStage();
   }

   public StudyDialog(Stage owner, StudyWrapper study, boolean creating)
   {
      super(owner, true);
      setSize(500, 200);

      var info = study.getStudyInfo();
      setTitle(info.getName());
      setIcon(Enums$Icon.PENCIL);
      setDescription(info.getDescription(), 700);

      this.creating = creating;
      this.ownsStudy = creating;
      this.study = study;
      this.chartPanel = study.getGraph().getCompositeGraph();

      applyButton = createButton("BTN_APPLY", (e) -> applySettings());

      var menuBtn = new MenuButton(localize("BTN_DEFAULTS"));
      // Saves defaults by building a fresh StudyModel from the current panel values. It copies the
      // study's non-null signals as clones and then lets each existing tab write its part over
      // them.
      addMenuItem(menuBtn.getItems(), "BTN_SAVE_DEFAULTS", (e) ->
      {
         // The strategy tab is told to fire its change before the model is built.
         if (strategyPanel != null) strategyPanel.fireChange();
         var model = new StudyModel();
         model.setNamespace(study.getStudyModel().getNamespace());
         model.setStudyId(study.getStudyModel().getStudyId());
         model.setSettings((Settings)settingsPanel.getSettings());
         var ids = study.getStudyModel().getSignals().keySet();
         for (String id : (Iterable<String>)ids)
         {
            var s2 = study.getStudyModel().getSignal(id);
            if (s2 == null) continue;
            model.setSignal(id, s2.clone());
         }
         if (signalPanel != null) signalPanel.applyTo(model);
         if (graphChooserPanel != null) graphChooserPanel.saveTo(model);
         if (quickSettingsPanel != null) quickSettingsPanel.applyTo(model);
         if (tradeOptionsPanel != null) tradeOptionsPanel.saveSettings(model);
         // Defaults are keyed as namespace, a semicolon, then study id, e.g. "ns" and "id" give
         // "ns;id"; Reset Defaults removes the same key.
         Defaults.register(study.getStudyModel().getNamespace() + ";" + study.getStudyModel().getStudyId(), model.toJSON());
      });
      addMenuItem(menuBtn.getItems(), "BTN_APPLY_DEFAULTS", (e) ->
      {
         // Rebuilds the whole settings panel from factory settings, which replaces the content and
         // recreates the extra tabs; nothing is committed until Apply.
         var model = StudyFactory.createSettings(study.getStudy(), study.getGraph());
         buildSettingsPanel(model);
      });
      addMenuItem(menuBtn.getItems(), "BTN_RESET_DEFAULTS", (e) -> Defaults.remove(study.getStudyModel().getNamespace() + ";" + study.getStudyModel().getStudyId()));

      var helpButton = createButton("BTN_HELP", (e) ->
      {
         var link = info.getHelpLink();
         if (CommonUtil.isEmpty(link)) return;
         UIUtil.openBrowser(link);
      });
      removeButton = createButton("BTN_REMOVE", (e) ->
      {
         if (study.getStudyInfo().isStrategy())
         {
            // When removeStrategy returns false the dialog stays open.
            if (!chartPanel.removeStrategy(study)) return;
            close(false);
            return;
         }
         var graph = study.getGraph();

         // A study shown in the legend is taken off its graph, which stays on the chart; otherwise
         // the graph's model is removed from the chart's analysis as a whole.
         if (study.isLegendVisible())
         {
            graph.detachStudy(study);
            graph.removeStudy(study);
            graph.resetStudyIndex(0);
            graph.refreshStudies();
            graph.repaint();
         }
         else
         {
            chartPanel.getAnalysis().removeGraph(graph.getGraphModel());
         }

         close(false);
      });

      addButtons(createBaseButton(creating ? "BTN_CREATE" : "BTN_UPDATE", (e) ->
      {
         // The flag is set before close(false) so onClose skips destruction; the task clears it
         // after applySettings and calls onClose itself, so the ownership check runs once the
         // commit is done.
         updating = true;
         Globals.executeTask(() ->
         {
            applySettings();
            updating = false;
            onClose();
         });
         close(false);
      }));
      // Apply and Remove exist only when editing an existing study.
      if (!this.creating) addEditButtons(applyButton, removeButton);

      addNode(menuBtn);
      if (!CommonUtil.isEmpty(info.getHelpLink())) addNode(helpButton);
      addNode(createDescriptionPane());

      buildSettingsPanel(study.getStudyModel());
   }

   /** Refits the dialog after a tab rebuilt its content */
   public void updateLayout()
   {
      if (isShowing()) sizeToScene();
   }

   /** The study's description, wrapped, at the left of the button row; empty when it has none */
   private Node createDescriptionPane()
   {
      String desc = study.getStudyInfo().getDescription();
      Label label = new Label(CommonUtil.isEmpty(desc) ? "" : desc);
      label.setWrapText(true);
      label.setMaxWidth(UIUtil.scale(400));
      HBox.setHgrow(label, Priority.ALWAYS);
      return label;
   }

   private void buildSettingsPanel(StudyModel model)
   {
      // The panel works on a clone of the model's settings, so edits stay out of the study until a
      // commit; updateButtons compares the clone against the live settings.
      settingsPanel = new SettingsPanel(study.getGraph(), study.getStudy(), model.getSettings().clone());
      settingsPanel.setPrefWidth(UIUtil.scale(650));

      if (study.getStudyInfo().isStrategy())
      {
         // The trade options panel is always created for strategies, but it only gets a tab when
         // isShowTradeOptions is set.
         tradeOptionsPanel = new TradeOptionsPanel(study);
         tradeOptionsPanel.addListener2(this);
         if (study.getStudyInfo().isShowTradeOptions()) settingsPanel.addExtraTab(tradeOptionsPanel);

         strategyPanel = new StrategyPanelOptions(study);
         strategyPanel.addListener2(this);
         settingsPanel.addExtraTab(strategyPanel);
      }

      if (study.getStudyInfo().isSupportsSignals() && FeatureFlags.hasAlerts())
      {
         // The signals tab needs both study support and the alerts feature flag.
         signalPanel = new SignalPanel(study.getStudy(), study.getStudyModel(), study.getGraph().getDrawContext(), true);
         signalPanel.addListener2(this);
         settingsPanel.addExtraTab(signalPanel);
      }
      if (!study.getStudyInfo().isStrategy())
      {
         // The graph chooser tab exists only for non-strategies; a null graphChooserPanel
         // elsewhere means the study stays on its current graph.
         graphChooserPanel = new StudyOptionsTab(this);
         graphChooserPanel.addListener2(this);
         settingsPanel.addExtraTab(graphChooserPanel);
      }
      if (!CommonUtil.isEmpty(study.getSettingsDescriptor2().getQuickSettings()))
      {
         quickSettingsPanel = new ToolBarEditorPane(this);
         quickSettingsPanel.addListener2(this);
         settingsPanel.addExtraTab(quickSettingsPanel);
      }
      settingsPanel.buildTabs();
      // Every edit in the settings tabs re-evaluates the buttons.
      settingsPanel.addListener((panel) -> updateButtons(null));

      setContent(settingsPanel);
      updateButtons(null);
   }

   @Override
   protected void onClose()
   {
      if (updating) return;
      // Only a study this dialog created, and that ended neither in a legend nor as a strategy, is
      // destroyed; its StudyGraph is destroyed too when that graph holds this exact study.
      if (!ownsStudy || study.isLegendVisible() || study.getStudyInfo().isStrategy()) return;
      if (study.getGraph() instanceof StudyGraph)
      {
         var g = (StudyGraph)study.getGraph();
         if (g.getStudy() == study) g.destroy();
      }
      study.destroy();
   }

   public void lockForEdit()
   {
      settingsPanel.disableControls();
      removeButton.setDisable(true);
   }

   public void updateButtons(OptionPanel panel)
   {
      // The dialog counts as modified when the panel settings differ from the study model's or
      // when any existing tab reports a change.
      boolean modified = !settingsPanel.getSettings().equals(study.getStudyModel().getSettings());
      if (strategyPanel != null) modified |= strategyPanel.isModified();
      if (signalPanel != null) modified |= signalPanel.isModified();
      if (graphChooserPanel != null) modified |= graphChooserPanel.isModified();
      if (quickSettingsPanel != null) modified |= quickSettingsPanel.isModified();
      if (tradeOptionsPanel != null) modified |= tradeOptionsPanel.isModified();

      // The save button is only toggled when editing; Apply follows the modified state, and Remove
      // is disabled while creating.
      if (!creating) saveButton.setDisable(!modified);
      applyButton.setDisable(!modified);
      removeButton.setDisable(creating);
   }

   MWInstrument getInstrument()
   {
      return chartPanel.getInstrument10();
   }

   public SettingsPanel getSettingsPanel()
   {
      return settingsPanel;
   }

   public StudyWrapper getStudy()
   {
      return study;
   }

   private void applyStudyChanges()
   {
      Graph graph = study.getGraph();
      // With no graph chooser tab the target graph is the current one, so no move happens.
      Graph newGraph = (graphChooserPanel == null ? graph : graphChooserPanel.getSelectedGraph());

      StudyModel studyModel = study.getStudyModel();
      GraphModel graphModel = graph.getGraphModel();
      // A graph without a model aborts the whole commit silently.
      if (graphModel == null) return;

      // Move the study to the new graph
      if (newGraph != graph && newGraph != null)
      {
         // An existing study is moved by copying it and recording an undoable removal from the old
         // graph model. It is then treated as a creation on the new graph.
         if (!creating)
         {
            study = study.copy2();
            if (signalPanel != null) signalPanel.setStudyModel(study.getStudyModel());

            graphModel.prepareEdit();
            FigureStateEdit uedit = new FigureStateEdit(studyModel, graphModel);
            graphModel.removeStudy(studyModel);
            graphModel.recordEdit(uedit);
            repaintLater(graphModel);
            creating = true;
         }

         graph = newGraph;
         graphModel = graph.getGraphModel();
         if (graphModel == null) return;
         studyModel = study.getStudyModel();
         study.attachTo(graph);
         graphModel.setStudyModel(studyModel);
      }

      try
      {
         // prepareEdit is called before the FigureStateEdit snapshot, as in every edit path here.
         graphModel.prepareEdit();
         FigureStateEdit uedit = new FigureStateEdit(studyModel, graphModel);

         Settings settings = studyModel.getSettings();
         // The panel values are merged into the study model's own Settings object in place.
         settings.update(settingsPanel.getSettings());
         if (tradeOptionsPanel != null) { tradeOptionsPanel.setStrategy(studyModel); tradeOptionsPanel.fireChange(); }
         if (signalPanel != null) signalPanel.applyTo(study.getStudyModel());
         if (strategyPanel != null) { strategyPanel.setPanelSettings(studyModel.getStrategyPanel()); strategyPanel.fireChange(); }
         if (graphChooserPanel != null) graphChooserPanel.fireChange();
         if (quickSettingsPanel != null) quickSettingsPanel.fireChange();

         study.layoutPriceBars();
         if (creating)
         {
            // New strategies are added to the chart panel and graph on the FX thread, followed by
            // a scheduled update.
            if (study.getStudyInfo().isStrategy())
            {
               final StudyWrapper s2 = study;
               final CompositeGraph p2 = chartPanel;
               final Graph g2 = graph;
               UIUtil.runLater(() ->
               {
                  p2.addStrategy(s2);
                  g2.addStudy(study);
                  p2.scheduleUpdate();
               });
            }
            else
            {
               // remove other instances of the same study from the graph
               for (var fig : graph.getFigures())
                  if (fig instanceof StudyWrapper && studyModel.isSameStudy(((StudyWrapper)fig).getStudyModel())) graphModel.removeStudy(fig.getData());
               graphModel.addStudyModel(studyModel);
            }
         }
         else
         {
            // Only edits of an existing study are recorded for undo; a creation records nothing
            // here.
            graphModel.recordEdit(uedit);
            if (study.getStudyInfo().isStrategy())
            {
               graph.insertStudy(study);
               study.layoutSessions();
               study.setActive(true);
            }
         }
      }
      finally
      {
         // The repaint is scheduled even when a step above throws.
         repaintLater(graphModel);
      }
   }

   private void applyToChart()
   {
      // oldKey comes from the study's current model and uniqueKey from the panel's settings plus
      // the chosen bar size and instrument. Comparing the two decides which graph model receives
      // the study.
      String oldKey = StudyFactory.getUniqueIdFor(study.getStudy(), study.getStudyModel());
      BarSize newBarSize = graphChooserPanel == null ? null : graphChooserPanel.getBarSize();
      MWInstrument newInstr = graphChooserPanel == null ? null : graphChooserPanel.getInstrument();

      String uniqueKey = StudyFactory.buildUniqueId(study.getStudy(), settingsPanel.getSettings(), newBarSize, newInstr);
      // Strategies skip the key lookup and update their own graph. Adding to the chart panel
      // happens on the FX thread, and only when creating.
      if (study.getStudyInfo().isStrategy())
      {
         updateGraph(study.getGraph().getGraphModel(), uniqueKey);
         study.layoutSessions();
         final boolean cr = creating;
         final StudyWrapper st2 = study;
         final CompositeGraph p2 = chartPanel;
         UIUtil.runLater(() ->
         {
            if (cr) p2.addStrategy(st2);
            p2.scheduleUpdate();
         });
         return;
      }

      var analysis = chartPanel.getAnalysis();
      // User is editing an existing study or indicator
      if (!creating && analysis.getGraph(oldKey) != null)
      {
         // When editing and no graph has the new key yet, the current graph is renamed in place.
         // For example, changing a period renames its graph instead of creating a new one.
         if (analysis.getGraph(uniqueKey) == null)
         {
            // Don't have a graph with the new name, change current graph
            GraphModel graphModel = analysis.getGraph(oldKey);
            graphModel.setId(uniqueKey);
            updateGraph(graphModel, uniqueKey);
         }
         else
            // There is an existing graph with the new key - don't change this one
            updateGraph(analysis.getGraph(uniqueKey), uniqueKey);
      }
      else if (analysis.getGraph(uniqueKey) != null)
      {
         // All three branches update the graph already registered under uniqueKey, so a new or
         // edited study whose key matches joins that graph.
         if (creating) // Switch to existing graph & study
            updateGraph(analysis.getGraph(uniqueKey), uniqueKey);
         else if (!CommonUtil.safeEquals(oldKey, uniqueKey))// User is editing, but changed settings such that the graph will now match another graph
            updateGraph(analysis.getGraph(uniqueKey), uniqueKey);
         else
            updateGraph(analysis.getGraph(uniqueKey), uniqueKey);
      }
      else // Graph does not currently exist
      {
         // With no graph under either key, the study's own graph model takes the new key and is
         // registered in the analysis.
         GraphModel graphModel = study.getGraph().getGraphModel();
         graphModel.setId(uniqueKey);
         updateGraph(graphModel, uniqueKey);
         analysis.addGraph(graphModel);
      }
   }

   private void updateGraph(GraphModel graphModel, String uniqueKey)
   {
      graphModel.prepareEdit();
      // An empty target graph receives the study's own model. An existing entry is overwritten
      // with the study's settings and snapshotted for undo.
      StudyModel studyModel = graphModel.getStudyEntry();
      FigureStateEdit uedit = null;
      if (studyModel == null)
      {
         CommonUtil.logger.warning("StudyDialog::updateGraph() study model is null!" + uniqueKey);
         studyModel = study.getStudyModel();
         graphModel.addStudyModel(studyModel);
      }
      else
      {
         studyModel.setSettings(study.getSettings3());
         study.applySettings(studyModel);
         if (signalPanel != null) signalPanel.setStudyModel(studyModel);
         uedit = new FigureStateEdit(studyModel, graphModel);
      }

      Settings settings = studyModel.getSettings();
      settings.update(settingsPanel.getSettings());
      if (tradeOptionsPanel != null) { tradeOptionsPanel.setStrategy(study.getStudyModel()); tradeOptionsPanel.fireChange(); }
      if (signalPanel != null) signalPanel.applyTo(study.getStudyModel());
      if (strategyPanel != null) { strategyPanel.setPanelSettings(study.getStudyModel().getStrategyPanel()); strategyPanel.fireChange(); }
      if (graphChooserPanel != null) graphChooserPanel.fireChange();
      if (quickSettingsPanel != null) quickSettingsPanel.fireChange();

      study.layoutPriceBars();

      // When the target is not the study's own graph, the study's graph is dropped from the
      // analysis and the target is re-added.
      if (graphModel != study.getGraph().getGraphModel())
      {
         var analysis = chartPanel.getAnalysis();
         analysis.removeGraph(study.getGraph().getGraphModel());
         analysis.addGraph(graphModel);
      }
      if (uedit != null) graphModel.recordEdit(uedit);
      repaintLater(graphModel);
   }

   /**
    * Chooses the commit path: unkeyed studies and keyed moves go through applyStudyChanges, the
    * rest through applyToChart. Exceptions are printed and swallowed, so the Create task still
    * reaches its reset of updating.
    */
   private void applySettings()
   {
      try
      {
         if (study.getStudyModel() == null) return;
         study.getStudyModel().clearCachedStudyName();

         Graph graph = graphChooserPanel == null ? study.getGraph() : graphChooserPanel.getSelectedGraph();
         boolean all = !study.getStudyModel().isUsingStudyKey();
         // If the chooser yields no graph while creating, the study's own graph is used.
         if (graph == null && creating) graph = study.getGraph();
         var info = study.getStudyInfo();
         Graph oldGraph = null;

         boolean vchanged = graphChooserPanel == null ? false : graphChooserPanel.hasVisibilityChanges();
         // A keyless study placed on a StudyGraph that is not yet ready makes every output of that
         // graph's study visible.
         if (!study.getStudyModel().isUsingStudyKey() && graph != null && !graph.isReady() && graph instanceof StudyGraph)
         {
            // Make all of the graph study's outputs visible
            var g = (StudyGraph)graph;
            if (g.getStudy() != null && g.getStudy().getStudyModel() != null)
               g.getStudy().getStudyModel().setVisibility(Enums$Visibility.ALL, null);
         }
         // A keyed study moving graphs is committed as an edit of a copy. Its old graph is removed
         // from the analysis once the commit finishes.
         if (study.getStudyModel().isUsingStudyKey() && graph != study.getGraph())
         {
            // Moving study to new graph
            oldGraph = study.getGraph();
            study = study.copy2();
            if (signalPanel != null) signalPanel.setStudyModel(study.getStudyModel());
            all = true;
            creating = false;
         }
         // User wants to move indicator to another tab
         else if (!creating && !info.isOverlay() && graphChooserPanel != null && graphChooserPanel.isNewGraphSelected())
         {
            Graph oldGraph2 = study.getGraph();
            GraphModel oldGraphModel = oldGraph2.getGraphModel();
            StudyModel oldStudyModel = study.getStudyModel();

            study = study.copy2();
            if (signalPanel != null) signalPanel.setStudyModel(study.getStudyModel());

            oldGraphModel.prepareEdit();
            FigureStateEdit uedit = new FigureStateEdit(oldStudyModel, oldGraphModel);
            oldGraphModel.removeStudy(oldStudyModel);
            oldGraphModel.recordEdit(uedit);
            repaintLater(oldGraphModel);

            var graph2 = new StudyGraph(new GraphModel(Enums$Graph.STUDY, info.isStrategy()));
            graph2.setShowZoomIcon(oldGraph2.isShowZoomIcon());
            study.getStudyModel().resetStudyKey();
            study.attachTo(graph2);
            graph2.setStudy(study);

            all = false;
            creating = true;
         }

         if (all)
            applyStudyChanges();
         else
            applyToChart();

         if (oldGraph != null) chartPanel.getAnalysis().removeGraph(oldGraph.getGraphModel());
         // Visibility changes on the key path require each selected composite graph to be laid out
         // again on the FX thread.
         if (!all && vchanged)
            UIUtil.runLater(() ->
            {
               for (var pane : (List<CompositeGraph>)chartPanel.getAnalysis().getSelectedFigures())
               {
                  pane.layoutGraphs2();
                  pane.scheduleUpdate();
               }
            });
      }
      catch (Exception exc)
      {
         exc.printStackTrace();
      }
   }

   private void repaintLater(GraphModel graphModel)
   {
      // A null model is ignored; otherwise the repaint runs on a background task.
      if (graphModel == null) return;
      Globals.executeTask(graphModel::repaint);
   }

   @Override
   public void changed(Object panel)
   {
      updateButtons((OptionPanel)panel);
   }
}
