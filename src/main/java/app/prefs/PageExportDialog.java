/*
 * Edits the page export schedule held by PlatformSettings: the master switches, an interval shown
 * as a spinner plus a unit, the maximum file count, the target folder and a table of
 * PageExportInfo entries. The entries are added and edited through PageExportEditDialog.
 * saveChanges writes the interval in minutes, the folder and the table rows back to the schedule,
 * and hasChanges compares the same three values. The package-level lookups resolve page and
 * station titles for the edit dialogs, using a window's live dock pane or its saved layout.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.databean.PageExportInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DesktopWindow;

import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.DirectoryChooser;

import org.json.JSONObject;

public class PageExportDialog extends FormPage {
  private Spinner intervalSpinner;
  private ComboBox unitBox;
  private CheckBox enabledBox;
  private TextField folderField;
  private TableView pagesTable;

  public PageExportDialog(TabDialog dialog) {
    super(dialog, "TITLE_AUTO_EXPORT_PAGES", "MSG_AUTO_EXPORT_PAGES");
  }

  @Override
  protected void buildContent() {
    var psc = PlatformSettings.getPageExportSchedule();
    // This local enabledBox hides the field of the same name: it is the master switch, while
    // this.enabledBox is the interval checkbox created below, and the updated listener uses both.
    var enabledBox = scheduleCheckBox(psc, "enabled", "LBL_AUTO_EXPORT_ENABLED");
    var shutdownBox = scheduleCheckBox(psc, "onShutdown", "LBL_EXPORT_ON_SHUTDOWN");
    var intervalValue = psc.getInterval();

    // Ticked only when a positive interval is stored; getIntervalMinutes returns -1 while it is
    // unticked.
    this.enabledBox = checkBox("LBL_ENABLED", intervalValue > 0);
    // With no stored interval, the controls show 2 hours as a starting value.
    var intervalUnit = 2;
    var unitStr = text("LBL_BACKUP_HOURS");
    // Picks the largest unit that divides the stored minutes evenly: 2880 gives 2 days, 120 gives
    // 2 hours and 90 stays as 90 minutes.
    if (intervalValue > 0) {
      if (intervalValue % (60 * 24) == 0) {
        intervalUnit = intervalValue / (60 * 24);
        unitStr = text("LBL_BACKUP_DAYS");
      } else if (intervalValue % 60 == 0) {
        intervalUnit = intervalValue / 60;
        unitStr = text("LBL_BACKUP_HOURS");
      } else {
        intervalUnit = intervalValue;
        unitStr = text("LBL_BACKUP_MINUTES");
      }
    }
    // getIntervalMinutes identifies the unit by comparing against these same localized strings, so
    // the labels must come from the same keys.
    unitBox = comboBox(CommonUtil.listOf(text("LBL_BACKUP_MINUTES"),
        text("LBL_BACKUP_HOURS"), text("LBL_BACKUP_DAYS")), unitStr);
    intervalSpinner = intSpinner(intervalUnit, 1, 999, 1);
    var maxSpinner = scheduleSpinner(psc, "max", 1, 999, 1);
    var folder = psc.getFolder();
    // With no stored folder, the default is a folder in the home directory named after the product
    // plus " Backups".
    if (folder == null)
      folder = new File(CommonUtil.getHomeDir(), AppSettings.getProductName() + " Backups");
    folderField = textField(folder.getAbsolutePath(), 450, false);
    // The field cannot be typed into; a click fires the browse button instead, so the path always
    // comes from the chooser.
    folderField.setEditable(false);

    var browseBtn = actionButton("BTN_BROWSE", e -> {
      var fc = new DirectoryChooser();
      fc.setTitle(text("TITLE_CHOOSE_BACKUP_FOLDER"));
      // The current path is created if it is missing and is used as the chooser's start only if it
      // exists after that attempt.
      if (!CommonUtil.isBlank(folderField.getText())) {
        var preFolder = new File(folderField.getText());
        if (!preFolder.exists())
          preFolder.mkdirs();

        if (preFolder.exists())
          fc.setInitialDirectory(preFolder);
      }
      var file = fc.showDialog(UIUtil.getActiveWindow());
      // A cancelled chooser returns null, which leaves the field and the change flag untouched.
      if (file == null)
        return;
      folderField.setText(file.getAbsolutePath());
      markChanged();
    });

    folderField.setOnMouseClicked(
        e -> browseBtn.fire());

    addLabeledRow("", enabledBox);
    addLabeledRow("", shutdownBox);
    addLabeledRow("LBL_BACKUP_INTERVAL", hbox(intervalSpinner, unitBox, this.enabledBox));
    addLabeledRow("LBL_MAX_BACKUP_FILES", maxSpinner);
    addLabeledRow("LBL_BACKUP_FOLDER", hbox(folderField, browseBtn));

    var tableInfo = new TableConfig(
        new TableColumnInfo("windowName", "LBL_WINDOW", 120),
        new TableColumnInfo("filePrefix", "LBL_FILE_PREFIX", 120),
        new TableColumnInfo("pageNames", "LBL_PAGE_NAMES", 400));

    pagesTable = createTable(true);
    pagesTable.setPlaceholder(new Label(text("LBL_NO_PAGES")));
    GridPane.setVgrow(pagesTable, Priority.ALWAYS);
    GridPane.setHgrow(pagesTable, Priority.ALWAYS);
    tableInfo.configure(pagesTable);
    pagesTable.getItems().setAll(psc.getPages());

    // Edits the selected entry in place and marks the page changed once the edit dialog closes,
    // whether or not it was cancelled.
    Runnable editHandler = () -> {
      var selected = (PageExportInfo) pagesTable.getSelectionModel().getSelectedItem();
      if (selected == null)
        return;
      new PageExportEditDialog(this, selected).showAndWait();
      markChanged();
    };

    var plusBtn = iconButton(Enums$Icon.PLUS, e -> {
      PageExportInfo backupPages = new PageExportInfo();
      var bpd = new PageExportEditDialog(this, backupPages);
      bpd.showAndWait();
      // A new entry reaches the table only when its dialog was confirmed.
      if (bpd.isCancelled())
        return;

      pagesTable.getItems().add(backupPages);
      markChanged();
    });
    var editBtn = iconButton(Enums$Icon.PENCIL, e -> editHandler.run());
    // Removal does not call markChanged, but hasChanges compares the table rows with the stored
    // pages, so a removal still shows up there.
    var rmBtn = iconButton(Enums$Icon.DELETE, e -> pagesTable.getItems().removeAll(pagesTable.getSelectionModel().getSelectedItems()));
    addWideNode(new ToolBar(plusBtn, editBtn, rmBtn), 2);
    addWideNode(pagesTable, 3);
    // A selection change re-runs the updated listener so that the edit and remove buttons follow
    // the selection.
    pagesTable.getSelectionModel().selectedItemProperty().addListener((p, o, n) -> fireUpdated());
    pagesTable.setOnMouseClicked(e -> {
      if (e.getClickCount() == 2)
        editHandler.run();
    });
    pagesTable.setOnKeyReleased(e -> {
      if (UIUtil.isDeleteKey(e)) {
        // The Delete key goes through the remove button, so the button's disabled state also
        // guards the key.
        if (!rmBtn.isDisable())
          rmBtn.fire();
      }
    });
    setCenterMargin(10, 0, 0, 5);
    setUpdatedListener(() -> {
      // The master switch disables everything. The interval spinner and unit also need the
      // interval checkbox, edit needs exactly one selected row, and remove needs at least one.
      var disable = !enabledBox.isSelected();
      shutdownBox.setDisable(disable);
      folderField.setDisable(disable);
      browseBtn.setDisable(disable);
      maxSpinner.setDisable(disable);
      this.enabledBox.setDisable(disable);
      intervalSpinner.setDisable(disable || !this.enabledBox.isSelected());
      unitBox.setDisable(disable || !this.enabledBox.isSelected());
      var sel = pagesTable.getSelectionModel().getSelectedItems();
      plusBtn.setDisable(disable);
      editBtn.setDisable(sel.size() != 1 || disable);
      rmBtn.setDisable(sel.size() == 0 || disable);
      pagesTable.setDisable(disable);
    });
  }

  /**
   * Converts the spinner value to minutes using the unit label: 3 hours gives 180 and 2 days gives
   * 2880.
   */
  private int getIntervalMinutes() {
    if (!this.enabledBox.isSelected())
      return -1;
    int val = CommonUtil.toInt(intervalSpinner.getValue());
    if (CommonUtil.areEqual(unitBox.getValue(), text("LBL_BACKUP_HOURS")))
      val *= 60;
    else if (CommonUtil.areEqual(unitBox.getValue(), text("LBL_BACKUP_DAYS")))
      val *= 60 * 24;
    return val;
  }

  @Override
  protected void saveChanges() {
    super.saveChanges();
    var psc = PlatformSettings.getPageExportSchedule();
    psc.setInterval(getIntervalMinutes());
    psc.setFolder(new File(folderField.getText()));
    psc.setPages(pagesTable.getItems());
  }

  @Override
  protected boolean hasChanges() {
    if (super.hasChanges())
      return true;
    var psc = PlatformSettings.getPageExportSchedule();
    // The comparison is made in minutes, so 2 hours against a stored 120 is no change.
    if (psc.getInterval() != getIntervalMinutes())
      return true;
    if (!CommonUtil.areEqual(psc.getFolder(), new File(folderField.getText())))
      return true;
    if (!CommonUtil.listsEqual(pagesTable.getItems(), psc.getPages()))
      return true;

    return false;
  }

  /**
   * Returns the title of the page with this id in the named window, or an empty string when no
   * page matches.
   */
  final String getPageTitle(String windowName, String pageId) {
    for (JSONObject page : (List<JSONObject>) getWindowPages(windowName)) {
      if (CommonUtil.areEqual(page.str("pageId"), pageId))
        return page.str("title");
    }
    return "";
  }

  /**
   * Searches the page's "stations" list for the id and adds " (minimized)" to the title when the
   * "minimized" check passes; returns an empty string when no station matches.
   */
  String getStationTitle(JSONObject page, String stationId) {
    for (JSONObject station : page.getObjList("stations")) {
      if (CommonUtil.areEqual(station.str("stationId"), stationId)) {
        var title = station.str("title");
        if (station.is("minimized", false))
          title += " (minimized)";
        return title;
      }
    }
    return "";
  }

  /**
   * For the console and open desktops the live dock pages are read, as the JSON their layout saves;
   * for a closed desktop the pages come from its saved layout JSON. An unknown window name gives an empty list.
   */
  final List getWindowPages(String windowName) {
    var pages = new ArrayList<>();
    // "Console" is the literal name that PageExportEditDialog puts first in its window list.
    if (CommonUtil.areEqual(windowName, "Console"))
      for (DockPage page : Console.getInstance().getDockPane().getPages())
        pages.add(new JSONObject(page.toJSON()));
    else {
      var entry = DesktopWindow.findDesktop(windowName);
      if (entry != null) {
        var win = entry.getWindow();
        if (win != null) {
          for (DockPage page : win.getDockPane().getPages())
            pages.add(new JSONObject(page.toJSON()));
        } else if (entry.getConfig().has("layout")) {
          for (JSONObject page : entry.getConfig().obj("layout").getObjList("pages"))
            pages.add(page);
        }
      }
    }
    return pages;
  }
} // end of class PageExportDialog
