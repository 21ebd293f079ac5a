package export;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.PageExportInfo;
import com.melsanex.platform.databean.PageExportSchedule;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.SymbolStack;
import com.melsanex.platform.ui.console.dock.ConsolePage;
import com.melsanex.platform.ui.console.dock.WatchListDock;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * A console page copied with the copy dialog (the page tab's copy action): the copy takes a new,
 * unique name, the same layout with panels of its own, and is told apart from the original where
 * pages are listed by id (the page manager of the page export). Pages exported, imported into
 * another workspace and exported on schedule. The edition is the one a passed licence leaves
 * behind.
 */
class CopyPageDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void startUp() {
    TestWorkspace.startProgram(dir, "pages", Enums$ServiceType.TRADEKING);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
    Account.read(); // as the workspace's start reads it
    Fx.start();
  }

  /**
   * Export pages (EXPORT_PAGES): the page manager's Add lists a page of the console and OK writes
   * the file chosen; Import pages (IMPORT_PAGES) in another workspace brings the page and its watch
   * list back and refuses a file that is no page export with an error.
   */
  @Test
  void exportedPagesAreImportedIntoAnotherWorkspace() throws Exception {
    Console console = console();
    PageManager manager = Fx.opened(PageManager.class, () -> GlobalActions.performAction(Action.EXPORT_PAGES));
    PageInfoDialog add = Fx.opened(PageInfoDialog.class, () -> Fx.button(manager, "BTN_ADD").fire());
    Fx.run(() -> Fx.button(add, "BTN_ADD").fire());
    Fx.waitFor(() -> manager.pageInfoList.getItems().size() == 1);
    File zip = dir.resolve("pages.zip").toFile(), notes = dir.resolve("notes.zip").toFile();
    Fx.run(() -> manager.export(zip)); // the file chosen
    Fx.run(() -> { console.hide(); console.destroy(); }); // its close quits the program

    TestWorkspace.services("other", Enums$ServiceType.TRADEKING);
    WatchLists.read(); // the other workspace has no list yet
    Files.writeString(notes.toPath(), "not a page export");
    Console other = Fx.call(() -> { Console c = new Console(); c.setWidth(800); c.setHeight(500); c.show(); return c; });
    try {
      ImportPagesDialog importer = Fx.opened(ImportPagesDialog.class, () -> GlobalActions.performAction(Action.IMPORT_PAGES));
      Fx.run(() -> {
        importer.fileList.getItems().setAll(zip, notes);
        Fx.button(importer, "BTN_IMPORT").fire();
        DockPage page = other.getDockPane().getCurrentPage();
        assertEquals("Watch", page.getTitle());
        WatchListDock tab = (WatchListDock) page.getDockables().stream().filter(t -> t instanceof WatchListDock).findFirst().orElseThrow();
        assertSame(WatchLists.byName("Favourites"), tab.getWatchList());
        assertTrue(other.isPaneShowing(), "the file that is no page export is refused with an error");
      });
    } finally {
      Fx.run(() -> { other.hide(); other.destroy(); });
    }
  }

  /** The scheduled page export (what its timer and the exit run) writes a zip of the console's pages into its folder. */
  @Test
  void theScheduledExportWritesItsZipIntoItsFolder() throws Exception {
    Console console = console();
    try {
      PageExportInfo pages = new PageExportInfo();
      pages.setWindowName("Console");
      PageExportSchedule schedule = PageExportSchedule.get();
      schedule.setPages(List.of(pages));
      schedule.setFolder(dir.resolve("scheduled").toFile());
      schedule.setEnabled(true);
      GlobalActions.exportScheduledPages();
      File[] zips = dir.resolve("scheduled").toFile().listFiles();
      assertEquals(1, zips.length);
      assertTrue(zips[0].getName().startsWith("Console "), zips[0].getName());
      try (ZipFile z = new ZipFile(zips[0])) {
        assertTrue(new String(z.getInputStream(z.getEntry("config/pages.json")).readAllBytes()).contains("Watch"));
      }
    } finally {
      Fx.run(() -> { console.hide(); console.destroy(); });
    }
  }

  /** The console as the start opens it, with a page of a watch list beside a chart station (no chart: it would check the licence). */
  static Console console() throws Exception {
    WatchLists.create(new WatchList("Favourites"));
    return Fx.call(() -> {
      Console c = new Console();
      c.getDockPane().addPage(c.createPage(Enums$PageType.CHART, Enums$DockLayout.CHART1_LEFT, "Watch", SymbolStack.newSymbolStack()));
      c.getDockPane().selectPage(c.getDockPane().getPages().get(0));
      c.setWidth(800);
      c.setHeight(500);
      c.show();
      return c;
    });
  }

  @Test
  void aCopiedPageIsAPageOfItsOwn() throws Exception {
    DockableWindow w = Fx.call(() -> {
      DockableWindow win = new DockableWindow();
      win.getDockPane().addPage(win.createPage(Enums$PageType.ACCOUNT, Enums$DockLayout.ACCOUNT, "Trading", SymbolStack.newSymbolStack()));
      win.getDockPane().selectPage(win.getDockPane().getPages().get(0));
      win.show();
      return win;
    });
    try {
      Fx.run(() -> {
        ConsolePage source = (ConsolePage) w.getDockPane().getPages().get(0);
        CopyPageDialog dialog = new CopyPageDialog(w, w.getDockPane(), source);
        assertEquals("Trading2", dialog.nameField.getText());
        dialog.nameField.setText("Trading");
        dialog.updateButtonState();
        assertTrue(dialog.getOkButton().isDisabled(), "a page of that name exists");
        dialog.nameField.setText(" Orders ");
        dialog.updateButtonState();
        assertFalse(dialog.getOkButton().isDisabled());
        dialog.getOkButton().fire();

        List<DockPage> pages = w.getDockPane().getPages();
        assertEquals(2, pages.size());
        ConsolePage copy = (ConsolePage) pages.get(1);
        assertSame(copy, w.getDockPane().getCurrentPage());
        assertEquals("Orders", copy.getTitle());
        assertEquals(Enums$PageType.ACCOUNT, copy.getPageType());
        List<DockTab2> panels = source.getDockables(), copied = copy.getDockables();
        assertEquals(panels.size(), copied.size());
        for (int i = 0; i < panels.size(); i++) {
          assertSame(panels.get(i).getClass(), copied.get(i).getClass());
          assertNotSame(panels.get(i), copied.get(i));
        }
        // the page export lists pages by id: the copy is not taken for the original
        assertNotEquals(source.getPageId(), copy.getPageId());
        assertEquals("Orders", new PageManager(w).getPageTitle(copy.getPageId()));
      });
    } finally {
      Fx.run(() -> { w.close(); w.destroy(); });
    }
  }
}
