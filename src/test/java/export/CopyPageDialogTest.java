package export;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.SymbolStack;
import com.melsanex.platform.ui.console.dock.ConsolePage;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * A console page copied with the copy dialog (the page tab's copy action): the copy takes a new,
 * unique name, the same layout with panels of its own, and is told apart from the original where
 * pages are listed by id (the page manager of the page export). The edition is the one a passed
 * licence leaves behind.
 */
class CopyPageDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void startUp() {
    TestWorkspace.startProgram(dir, "pages", Enums$ServiceType.TRADEKING);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
    Fx.start();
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
