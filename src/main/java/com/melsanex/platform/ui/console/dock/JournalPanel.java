/*
 * Shows journal entries from JournalDirectory in a dockable table with export, clear and popout
 * actions. Journal events do not refresh at once: onJournalEvent hands the shared refreshTask to
 * Globals.runUpdateAfter with 50, and the task then runs refresh via UIUtil.runLater. refresh
 * reloads the trimmed entry list and puts the count in the title; destroy unregisters before
 * destroying the table.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.Columns$Journal;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.databean.JournalDirectory;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.watchlist.PopoutWindow;

import app.events2.JournalListener;

import export.ExportJournalDialog;

import java.util.List;

public class JournalPanel extends ConsoleDockable implements JournalListener {
  /**
   * Shared column list used for the default model and for the models JournalPanelFactory reads.
   */
  static List columns = CommonUtil.asList(Columns$Journal.ALL);
  PropertyBeanRow table;
  /**
   * One Runnable instance is reused for every journal event, so the updater receives the same task
   * each time.
   */
  private Runnable refreshTask = () -> UIUtil.runLater(this::refresh);

  public JournalPanel() { this(null); }

  public JournalPanel(AccountTableModel tableModel) {
    super("LBL_JOURNAL");
    setFactoryId("journalPanelFactory");
    setIcon(Enums$Icon.LOG);

    if (tableModel == null) {
      List<ColumnSpec> specs = ColumnSpec.fromColumnInfos(columns);
      tableModel = new AccountTableModel(specs, Columns$Journal.TIME.getProperty(), false, 1);
    }
    
    addIconAction("EXPORT_JOURNAL_CSV", Enums$Icon.EXPORT_EXCEL, e -> new ExportJournalDialog(table).show());
    addIconAction("CLEAR_JOURNAL", Enums$Icon.DELETE_ALL, e -> JournalDirectory.clear());
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
      DockTab2 popout = factory().fromJsonString(factory().serialize(this));
      getParentWindow().openChild(new PopoutWindow(popout));
    });
    // The column factory returns null for every column, so none gets a custom column type.
    table = new PropertyBeanRow(tableModel, columns, info -> null);
    setContent(table.getContainer());
    JournalDirectory.addListener(this);
    // Registers before the first fill, so an event arriving in between still schedules a refresh.
    refresh();
  }

  @Override
  public void destroy() {
    JournalDirectory.removeListener(this);
    table.destroy();
    super.destroy();
  }

  @Override
  public void onJournalEvent() {
    // refresh after a short delay
    Globals.runUpdateAfter(refreshTask, 50);
  }

  public void refresh() {
    if (table == null) return;
    List list = JournalDirectory.getAllTrimmed();
    table.setBeans(list);
    setTitle(translate("LBL_JOURNAL") + " (" + list.size() + ")");
  }

  public static DockItemFactory factory() { return new JournalPanelFactory(); }
}
