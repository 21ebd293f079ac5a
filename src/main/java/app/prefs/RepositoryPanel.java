/*
 * A dialog that chooses between database storage and a repository directory, selects which
 * categories of settings travel with that directory, and edits an ordered list of analysis
 * sources. The constructor fills the controls from the current Workspace, and updateControls keeps
 * the buttons consistent with the selection and with hasPendingChanges. On apply, applySettings
 * compares the chosen directory with the stored one. A new directory without an "analysis" folder
 * receives an export of the selected categories. One with a non-empty "config" folder can be
 * imported after confirmation, once the workspace has been updated. Export and import run as
 * background tasks that report to a ProgressPopupPane while the dialog waits.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.DefaultsLoader;
import com.melsanex.platform.common.Enums$FrameType;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.databean.AnalysisSource;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.Commission;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.DOMTemplate;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.JournalDirectory;
import com.melsanex.platform.databean.MFrameInfo;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.NoteStyle;
import com.melsanex.platform.databean.OrderAction;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.PackTemplate;
import com.melsanex.platform.databean.PageExportTemplate;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.TradePanelTemplate;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DesktopWindow;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.startup.Startup;

import app.drawing.AnalysisCache;
import app.events2.OrderPresets;
import app.gauge.ColumnLookup;
import app.gauge.GaugePanelInfo;
import app.ui.BaseDialog;
import app.ui.ChartWindow;
import app.ui.DecoratedWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;
import javafx.stage.DirectoryChooser;

import org.w3c.dom.Element;

public class RepositoryPanel extends BaseDialog {

  private TextField directoryField;
  /**
   * Each include checkbox maps to one Workspace flag and to one category that exportSettings
   * writes and importSettings reloads.
   */
  private CheckBox useDatabase, includePreferences, includeWindows, includeWatchLists, includeScans, overrideRepository,
    includeTemplates, includeAlerts;
  /**
   * Holds the sources being edited; the workspace receives this list only when applySettings calls
   * setAnalysisSources.
   */
  private ListView<AnalysisSource> sourceList;
  private Button browseButton, addButton, removeButton, editButton, upButton, downButton;

  public RepositoryPanel() {
    super(null, false);
    setTitle(localize("TITLE_REPOSITORY"));
    setIcon(Enums$Icon.DATABASE);
    setMessage("MSG_REPOSITORY", 650);

    // The dialog closes only when applySettings returns true, which fails only when the user
    // declines the import confirmation.
    ButtonBase applyButton = createApplyButton(e -> {
      if (!applySettings()) return;
      closeWith(false);
    });

    setButtons(applyButton, createCancelButton());

    Workspace workspace = ServiceManager.getWorkspace();

    useDatabase = createCheckBox("LBL_REPOSITORY_USE_DATABASE", workspace.isUseDatabase());
    directoryField = createTextField("", 450, false);
    // The directory text can only come from the workspace or from chooseDirectory, so the field
    // never holds a hand-typed path.
    directoryField.setEditable(false);
    if (workspace.getRepoDir() != null) directoryField.setText(workspace.getRepoDir().getAbsolutePath());
    // Clicking the field opens the chooser only in folder mode, matching the disabled state that
    // updateControls gives it in database mode.
    directoryField.setOnMouseReleased(e -> { if (!useDatabase.isSelected()) chooseDirectory(); });
    browseButton = createButton("BTN_BROWSE", e -> chooseDirectory());
    includePreferences = createCheckBox("LBL_REPOSITORY_INCLUDE_PREFERENCES", workspace.isIncludePreferences());
    includeWatchLists = createCheckBox("LBL_REPOSITORY_INCLUDE_WATCH_LISTS", workspace.isIncludeWatchLists());
    includeTemplates = createCheckBox("LBL_REPOSITORY_INCLUDE_TEMPLATES", workspace.isIncludeTemplates());
    includeWindows = createCheckBox("LBL_REPOSITORY_INCLUDE_WINDOWS", workspace.isIncludeWindows());
    includeScans = createCheckBox("LBL_REPOSITORY_INCLUDE_SCANS", workspace.isIncludeScans());
    includeAlerts = createCheckBox("LBL_REPOSITORY_INCLUDE_ALERTS", workspace.isIncludeAlerts());
    overrideRepository = createCheckBox("LBL_OVERRIDE_REPOSITORY", workspace.isOverrideRepository());

    // Each workspace source is added through clone(), so edits in the list act on those clone
    // objects until apply.
    List<AnalysisSource> list = new ArrayList<>();
    for (AnalysisSource source : workspace.getAnalysisSources()) {
      list.add(source.clone());
    }
    sourceList = createListView(500, 200, true);
    sourceList.setOnMouseReleased(e -> {
      if (e.getButton() != MouseButton.PRIMARY) return;
      // A click on an empty list opens the add dialog; a double click edits only while the edit
      // button is enabled, which updateControls allows for exactly one selected item.
      if (CommonUtil.isEmpty(sourceList.getItems())) addButton.fire();
      else if (e.getClickCount() == 2 && !editButton.isDisable()) editButton.fire();
    });
    addButton = createButton("BTN_ADD", e -> {
      var panel = new DataSeriesImpl(null);
      panel.showAndWait();
      if (panel.isCancelled()) return;
      AnalysisSource src = panel.getSource();
      // A null result or a source already in the list (by contains, so by equals) is not added,
      // which keeps duplicates out.
      if (src != null && !sourceList.getItems().contains(src)) sourceList.getItems().add(src);
      updateControls();
    });
    editButton = createButton("BTN_EDIT", e -> {
      AnalysisSource src = sourceList.getSelectionModel().getSelectedItem();
      if (src == null) return;
      var panel = new DataSeriesImpl(src);
      panel.showAndWait();
      // Reset the items so the list shows the edited values
      List<AnalysisSource> list1 = new ArrayList<>(sourceList.getItems());
      sourceList.getItems().setAll(list1);
      updateControls();
    });
    removeButton = createButton("BTN_REMOVE", e -> {
      // The copy is edited rather than the items themselves, so the loop over the selected items
      // never runs while the items list changes underneath it.
      List<AnalysisSource> list1 = new ArrayList<>(sourceList.getItems());
      for (var src : sourceList.getSelectionModel().getSelectedItems()) {
        list1.remove(src);
      }
      sourceList.getItems().setAll(list1);
      updateControls();
    });
    upButton = createButton("BTN_UP", e -> {
      UIUtil.moveSelectedUp(sourceList);
      updateControls();
    });
    downButton = createButton("BTN_DOWN", e -> {
      UIUtil.moveSelectedDown(sourceList);
      updateControls();
    });

    // The list is filled only after every button exists, because its mouse handler fires addButton
    // and editButton.
    sourceList.getItems().setAll(list);

    GridPane grid = createGrid();
    // Six checkboxes are laid out in two rows of three.
    grid.addRow(0, includePreferences, includeWatchLists, includeTemplates);
    grid.addRow(1, includeWindows, includeScans, includeAlerts);
    grid.setPadding(UIUtil.createInsets(10));

    setContent(createBox(
        createSectionLabel("LBL_REPOSITORY"),
        useDatabase,
        createRow(createLabel("LBL_DIRECTORY"), directoryField, browseButton),
        grid,
        createSectionLabel("LBL_ANALYSIS_SOURCES"),
        overrideRepository,
        createRow(sourceList, createBox(addButton, editButton, removeButton, upButton, downButton))));
  }

  /**
   * Opens the chooser one level above the current directory when that directory exists, otherwise
   * at the stored default; for example, a field holding /data/repo opens the chooser at /data.
   */
  private void chooseDirectory() {
    File defaultDir = AppSettings.getDefaultDirectory();

    if (!CommonUtil.isBlank(directoryField.getText())) {
      File f = new File(directoryField.getText());
      if (f.exists() && f.isDirectory()) defaultDir = f.getParentFile();
    }
    DirectoryChooser chooser = new DirectoryChooser();
    chooser.setTitle(localize("TITLE_CHOOSE_REPOSITORY_DIRECTORY"));
    if (defaultDir != null && defaultDir.exists()) chooser.setInitialDirectory(defaultDir);

    File newDir = chooser.showDialog(this);
    // A cancelled chooser returns null; anything that is not an existing directory is ignored as
    // well, leaving the field unchanged.
    if (newDir == null || !newDir.exists() || !newDir.isDirectory()) return;
    directoryField.setText(newDir.getAbsolutePath());
    // The parent of the chosen directory becomes the next default, so the following browse starts
    // beside this repository.
    AppSettings.setDefaultDirectory(newDir.getParentFile());
    updateControls();
  }

  /**
   * Writes the selected categories into a "config" folder and every known analysis into an
   * "analysis" folder beneath the repository directory.
   */
  private void exportSettings(ProgressPopupPane pane) {
    // The total is 5, plus 10 per selected category, plus 1 per analysis. With preferences and
    // templates checked and 40 analyses, that gives 5 + 20 + 40 = 65, matching the addProgress
    // amounts below.
    int steps = 5; // Base steps
    if (includePreferences.isSelected()) steps += 10;
    if (includeScans.isSelected()) steps += 10;
    if (includeWatchLists.isSelected()) steps += 10;
    if (includeWindows.isSelected()) steps += 10;
    if (includeAlerts.isSelected()) steps += 10;
    if (includeTemplates.isSelected()) steps += 10;
    var list = AnalysisDirectory.getAllInfos();
    steps += list.size();
    pane.advance(steps);

    pane.addProgress(5);

    File repoDir = new File(directoryField.getText());
    // mkdirs creates any missing parents, so a fresh path works; directories that already exist
    // are left as they are.
    repoDir.mkdirs();

    File cfgDir = new File(repoDir, "config");
    cfgDir.mkdirs();

    if (includePreferences.isSelected()) {
      pane.setMessage("MSG_EXPORTING_PREFERENCES");

      OrderPresets.saveToDirectory(cfgDir);
      Commission.saveAll(cfgDir);
      TradingHours.saveAll(cfgDir);
      // One try block covers these writes, so a failure in, say, Account.write skips the orders,
      // components, columns and gauge exports. Defaults.save after the block still runs.
      try {
        AppSettings.saveConfig(new File(cfgDir, "config.json"));
        DefaultsLoader.saveKeymap(new File(cfgDir, "keymap.json"));
        Account.write(new File(cfgDir, "account.json"));
        OrderDirectory.write(new File(cfgDir, "orders.json"));
        ComponentLibrary.saveTo(new File(cfgDir, "components.json"));

        CustomColumn.write(cfgDir);
        ColumnLookup.exportTo(cfgDir);
        GaugePanelInfo.exportTo(cfgDir);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Defaults.save(cfgDir);
      pane.addProgress(10);
    }
    if (includeScans.isSelected()) {
      pane.setMessage("MSG_EXPORTING_SCANS");
      ScanInfo.saveAll(cfgDir);
      pane.addProgress(10);
    }
    if (includeWatchLists.isSelected()) {
      pane.setMessage("MSG_EXPORTING_WATCHLISTS");
      WatchLists.write(cfgDir);
      pane.addProgress(10);
    }
    if (includeWindows.isSelected()) {
      // Unlike the other categories, this one sets its message through advanceWithMessage with a
      // step of 0.
      pane.advanceWithMessage("MSG_EXPORTING_WINDOWS", 0);
      UiHelper.saveLayoutTo(cfgDir);
      pane.addProgress(10);
    }
    if (includeAlerts.isSelected()) {
      pane.setMessage("MSG_EXPORTING_ALERTS");
      AlertDirectory.saveAll(cfgDir);
      pane.addProgress(10);
    }
    if (includeTemplates.isSelected()) {
      pane.setMessage("MSG_EXPORTING_TEMPLATES");
      ChartTemplate.saveAll(cfgDir);
      ComponentTemplate.saveAll(cfgDir);
      DOMTemplate.saveAll(cfgDir);
      PackTemplate.saveAll(cfgDir);
      PageExportTemplate.saveAll(cfgDir);
      TradePanelTemplate.saveAll(cfgDir);
      NoteStyle.saveAll(cfgDir);
      ExitStrategy.saveAll(cfgDir);
      pane.addProgress(10);
    }

    pane.setMessage("MSG_EXPORTING_ANALYSES");
    // Analyses are written to analysis/<instrument type name>/<instrument analysis directory
    // name>/<analysis name>.mwml.
    File analysisDir = new File(repoDir, "analysis");
    analysisDir.mkdirs();

    for (AnalysisInfo info : list) {
      try {
        var instr = info.getInstrument();
        var analysis = AnalysisDirectory.load(instr, info.getName());
        // An analysis that loads as null is skipped without adding its progress step.
        if (analysis == null) continue;
        var dir = new File(analysisDir, instr.getType().name());
        dir.mkdirs();
        dir = new File(dir, instr.getAnalysisDirectory().getName());
        dir.mkdirs();
        CommonUtil.writeFile(new File(dir, analysis.getName()+".mwml"), analysis.getData());
        pane.addProgress(1);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }

    pane.complete();
  }

  /**
   * Reloads the selected categories. It stops before touching the pane when the repository
   * directory or its "config" folder is missing.
   */
  private void importSettings(ProgressPopupPane pane) {
    File repoDir = new File(directoryField.getText());
    if (!repoDir.exists()) return;
    File cfgDir = new File(repoDir, "config");
    if (!cfgDir.exists()) return;

    // Each category counts one step; windows count three, covering the frames, console and final
    // steps of the older XML path.
    int steps = 0;
    if (includePreferences.isSelected()) steps += 1;
    if (includeScans.isSelected()) steps += 1;
    if (includeWatchLists.isSelected()) steps += 1;
    if (includeWindows.isSelected()) steps += 3;
    if (includeAlerts.isSelected()) steps += 1;
    if (includeTemplates.isSelected()) steps += 1;

    pane.advance(steps);

    // None of these read calls receive cfgDir. This method runs only after applySettings has
    // already stored the new repository directory in the workspace.
    if (includeTemplates.isSelected()) {
      pane.advanceWithMessage(localize("MSG_RESTORING_TEMPLATES"), 0);
      ChartTemplate.read();
      ComponentTemplate.read();
      DOMTemplate.read();
      PackTemplate.read();
      PageExportTemplate.read();
      TradePanelTemplate.read();
      NoteStyle.read();
      ExitStrategy.read();
      OrderAction.read();
      CustomOrder.read();
      pane.addProgress(1);
    }

    if (includePreferences.isSelected()) {
      pane.advanceWithMessage(localize("MSG_RESTORING_CFG"), 0);
      OrderPresets.reload();
      Commission.load();
      TradingHours.load();
      AppSettings.reloadConfig();
      ComponentLibrary.load();
      CustomColumn.read();
      ColumnLookup.reset();
      GaugePanelInfo.reload();
      Account.read();
      OrderDirectory.read();
      JournalDirectory.load();
      Account.updateSimCounter();
      pane.addProgress(1);
    }
    if (includeWatchLists.isSelected()) {
      pane.advanceWithMessage(localize("MSG_RESTORING_WATCHLISTS"), 0);
      WatchLists.read();
      pane.addProgress(1);
    }
    if (includeScans.isSelected()) {
      pane.advanceWithMessage(localize("MSG_RESTORING_SCANS"), 0);
      ScanInfo.read();
      pane.addProgress(1);
    }
    if (includeAlerts.isSelected()) {
      pane.advanceWithMessage(localize("MSG_RESTORING_ALERTS"), 0);
      AlertDirectory.read();
      pane.addProgress(1);
    }

    // Analysis sources are reloaded whatever categories are selected.
    AnalysisCache.reloadChangedSources();
    if (includeWindows.isSelected()) {
      // Prefer windows.json; otherwise fall back to the older windows.xml format
      File frames = new File(cfgDir, "windows.json");
      if (frames.exists()) {
        // Closing windows and loading the layout run on the UI thread, because this method runs on
        // a background task.
        UIUtil.runInUiThread(() -> {
          for (DecoratedWindow win : UiHelper.getFrameWindows()) { // Close all other windows except the console
            if (win instanceof Console) continue;
            // This dialog is skipped so that it is not closed while the import it started is still
            // running.
            if (win == this) continue;
            win.close();
          }
          Console.getInstance().selectActiveStation();
          Startup.loadWindows();
        });
      } else if (new File(cfgDir, "windows.xml").exists()) {
        pane.advanceWithMessage(localize("MSG_RESTORING_FRAMES"), 0);
        try {
          String console_settings = CommonUtil.readFile(new File(cfgDir, "console_settings.xml"));
          String console_layout = CommonUtil.readFile(new File(cfgDir, "console_layout.xml"));

          // The two console files only decide whether the console progress message is shown; both
          // must be non-blank.
          if (!CommonUtil.isBlank(console_settings) && !CommonUtil.isBlank(console_layout)) {
            pane.advanceWithMessage(localize("MSG_RESTORING_CONSOLE"), 1);
          }
          Element doc = DomXmlUtil.parseXml(new File(cfgDir, "windows.xml")).getDocumentElement();
          pane.advanceWithMessage(localize("MSG_RESTORING_FRAMES"), 1);
          // Chart windows, the frame registry and the desktops are cleared first, so the XML
          // frames replace the old layout rather than being added to it.
          for (ChartWindow win : UiHelper.getChartWindows()) { // Close all other chart windows
            if (win instanceof Console) continue;
            win.closeWindow();
          }
          MFrameInfo.removeAll();
          DesktopWindow.clearDesktops();
          // Each <frame> element names an Enums$FrameType constant in its type attribute and may
          // carry config, layout and instrument children plus name and open attributes. A failure
          // here skips only that frame.
          for (Element frame : DomXmlUtil.getChildElementsByName("frame", doc)) {
            try {
              MFrameInfo frameInfo = null;
              Enums$FrameType type;
              try {
                type = Enums$FrameType.valueOf(frame.getAttribute("type"));
              } catch (Exception exc) {
                exc.printStackTrace(); // unknown type, skip it
                continue;
              }
              // The built frame info is registered in the frame list, which the later loadMFrames
              // call reads through MFrameInfo.getMFrames().
              frameInfo = new MFrameInfo(type);
              var config = DomXmlUtil.findChildElement("config", frame);
              if (config != null) frameInfo.setConfig(DomXmlUtil.getNodeText(config));
              var layout = DomXmlUtil.findChildElement("layout", frame);
              if (layout != null) frameInfo.setLayout(DomXmlUtil.getNodeText(layout));
              var instrument = DomXmlUtil.findChildElement("instrument", frame);
              if (instrument != null) frameInfo.setInstrument(MWInstrument.read(instrument));
              frameInfo.setName(frame.getAttribute("name"));
              frameInfo.setOpen(CommonUtil.toBoolean(frame.getAttribute("open")));
              MFrameInfo.register(frameInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Frames are built on the UI thread from everything registered in the loop above.
          UIUtil.runInUiThread(() -> Startup.loadMFrames(MFrameInfo.getMFrames()));

          // Bring the console to the front after restoring the windows
          Platform.runLater(() -> Console.getInstance().toFront());
          pane.addProgress(1);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      pane.complete();
    }
  }

  @Override
  public void updateControls() {
    // Database mode greys out the directory and every category checkbox, since those apply only to
    // a folder repository.
    boolean disableFolders = useDatabase.isSelected();
    directoryField.setDisable(disableFolders);
    browseButton.setDisable(disableFolders);

    includePreferences.setDisable(disableFolders);
    includeWatchLists.setDisable(disableFolders);
    includeWindows.setDisable(disableFolders);
    includeScans.setDisable(disableFolders);
    includeAlerts.setDisable(disableFolders);
    includeTemplates.setDisable(disableFolders);

    overrideRepository.setDisable(false);

    addButton.setDisable(false);
    List<AnalysisSource> sel = sourceList.getSelectionModel().getSelectedItems();
    boolean disabled = CommonUtil.isEmpty(sel);
    removeButton.setDisable(disabled);
    upButton.setDisable(disabled);
    downButton.setDisable(disabled);
    // Remove, up and down work on any selection; edit needs exactly one item, because
    // DataSeriesImpl takes a single source.
    editButton.setDisable(disabled || sel.size() > 1);

    // OK stays disabled until something differs from the workspace, and also while folder mode has
    // no directory. For example, unchecking database with a blank field counts as a change but
    // still leaves OK disabled.
    if (!hasPendingChanges()) okButton.setDisable(true);
    else if (!useDatabase.isSelected() && CommonUtil.isBlank(directoryField.getText())) okButton.setDisable(true);
    else okButton.setDisable(false);
  }

  /**
   * Decides between export and import, stores every choice in the workspace, then runs the import
   * if one was confirmed. It returns false only when the user refuses the import.
   */
  private boolean applySettings() {
    Workspace workspace = ServiceManager.getWorkspace();
    File oldRepoDir = workspace.getRepoDir();
    String repoDir = CommonUtil.normalizePath(directoryField.getText());
    File newRepoDir = CommonUtil.isBlank(repoDir) ? null : new File(repoDir);
    // A path that does not exist is treated as no directory at all.
    if (newRepoDir != null && !newRepoDir.exists()) newRepoDir = null;

    boolean importSettings = false;
    // Check if repo dir changed
    if (!useDatabase.isSelected() && newRepoDir != null && !CommonUtil.isEqual(newRepoDir, oldRepoDir)) {
      File analysisDir = new File(newRepoDir, "analysis");
      // First check if repository folders exists. If not, we're exporting instead of importing the repo folder.
      if (!analysisDir.exists()) {
        // The export runs on a background task; popPane runs after it whether or not an exception
        // was caught, which ends the wait in showPaneAndWait.
        ProgressPopupPane pane = new ProgressPopupPane(10);
        pane.setMessage(localize("TITLE_EXPORTING_SETTINGS"));
        Globals.executeTask(() -> {
          try {
            AnalysisCache.clearSrcFiles();
            exportSettings(pane);
          } catch (Exception e) {
            e.printStackTrace();
          }
          popPane();
        });
        showPaneAndWait(pane);
        showInfoModal("TITLE_EXPORT_COMPLETE", "MSG_EXPORT_COMPLETE");
      }
      else {
        // Different directory with an existing repository folder: try to import.
        boolean anySelected = includePreferences.isSelected() || includeWindows.isSelected() || includeWatchLists.isSelected()
          || includeScans.isSelected() || includeTemplates.isSelected() || includeAlerts.isSelected();
        File cfgDir = new File(newRepoDir, "config");
        // Import is offered only when at least one category is checked and "config" is a non-empty
        // directory. Otherwise the directory is adopted with nothing copied.
        if (cfgDir.exists() && anySelected && cfgDir.isDirectory() && !CommonUtil.isEmptyArray(cfgDir.listFiles())) {
          if (!confirm("TITLE_IMPORT_REPOSITORY_SETTINGS", localize("MSG_IMPORT_REPOSITORY_SETTINGS", directoryField.getText()))) return false;
          importSettings = true;
        }
      }
    }

    // This runs only when database mode is newly switched on, not when it was already set.
    if (!workspace.isUseDatabase() && useDatabase.isSelected()) {
      AnalysisDirectory.migrateFromDatabase(); // User is changing from local to database store
      AnalysisCache.clearSrcFiles();
    }
    List<AnalysisSource> oldSources = workspace.getAnalysisSources();
    // Without a valid directory the workspace falls back to database mode, so it is never left in
    // folder mode with a null directory.
    workspace.setUseDatabase(useDatabase.isSelected() || newRepoDir == null);
    workspace.setRepoDir(newRepoDir);
    workspace.setIncludePreferences(includePreferences.isSelected());
    workspace.setIncludeWindows(includeWindows.isSelected());
    workspace.setIncludeWatchLists(includeWatchLists.isSelected());
    workspace.setIncludeScans(includeScans.isSelected());
    workspace.setIncludeTemplates(includeTemplates.isSelected());
    workspace.setIncludeAlerts(includeAlerts.isSelected());
    workspace.setOverrideRepository(overrideRepository.isSelected());
    workspace.setAnalysisSources(sourceList.getItems());
    AnalysisCache.reloadChangedSources();

    // If this is a repo import, show the progress until the import is done.
    if (importSettings) {
      ProgressPopupPane pane = new ProgressPopupPane(10);
      pane.setMessage(localize("TITLE_IMPORTING_SETTINGS"));
      Globals.executeTask(() -> {
        try {
          importSettings(pane);
        } catch (Exception e) {
          e.printStackTrace();
        }
        popPane();
      });
      showPaneAndWait(pane);
      showInfoModal("TITLE_IMPORT_COMPLETE", "MSG_IMPORT_COMPLETE");
    } else {
      // Reload again if the analysis sources have changed
      if (!CommonUtil.sameElements(oldSources, workspace.getAnalysisSources())) {
        AnalysisCache.reloadChangedSources();
      }
    }
    return true;
  }

  /**
   * Mirrors the inputs of applySettings. In database mode the directory counts as null, and a
   * nonexistent path also counts as null, so it compares with a null stored directory.
   */
  private boolean hasPendingChanges() {
    Workspace workspace = ServiceManager.getWorkspace();
    String repoDir = useDatabase.isSelected() ? null : CommonUtil.normalizePath(directoryField.getText());
    File newRepoDir = CommonUtil.isBlank(repoDir) ? null : new File(repoDir);
    if (newRepoDir != null && !newRepoDir.exists()) newRepoDir = null;

    // A change of storage mode or directory is enough on its own; otherwise every flag must match
    // before the source lists are compared.
    if (useDatabase.isSelected() != workspace.isUseDatabase()) return true;
    if (!CommonUtil.isEqual(newRepoDir, workspace.getRepoDir())) return true;
    if (includePreferences.isSelected() == workspace.isIncludePreferences()
      && includeWindows.isSelected() == workspace.isIncludeWindows()
      && includeWatchLists.isSelected() == workspace.isIncludeWatchLists()
      && includeTemplates.isSelected() == workspace.isIncludeTemplates()
      && includeAlerts.isSelected() == workspace.isIncludeAlerts()
      && overrideRepository.isSelected() == workspace.isOverrideRepository()
      && includeScans.isSelected() == workspace.isIncludeScans()) {
      // When every flag matches, only a difference in the source lists, judged by sameElements,
      // counts as a change.
      return !CommonUtil.sameElements(sourceList.getItems(), workspace.getAnalysisSources());
    }
    return true;
  }

}
