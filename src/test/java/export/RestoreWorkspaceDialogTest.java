package export;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * A backup (Action.BACKUP's zip) restored with the restore dialog (Action.RESTORE) after a watch
 * list and an analysis were deleted. The edition is the one a passed licence leaves behind.
 */
class RestoreWorkspaceDialogTest {
  @TempDir Path dir;

  @Test
  void theDeletedWatchListAndAnalysisComeBack() throws Exception {
    TestWorkspace.startProgram(dir, "restore", Enums$ServiceType.GOOGLE);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
    Account.read(); // as the workspace's start reads it
    MWInstrument inst = MWInstrument.create(new MWInstrument("TSTR", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    WatchList list = new WatchList("Mine");
    WatchLists.create(list);
    list.add(inst);
    WatchLists.save();
    Analysis analysis = new Analysis("Swing", inst);
    AnalysisDirectory.write(analysis, true);
    File zip = dir.resolve("backup.zip").toFile();
    Fx.run(() -> GlobalActions.createBackup(new ProgressPopupPane(10), zip));
    WatchLists.remove(list);
    AnalysisDirectory.delete(analysis);
    assertNull(WatchLists.byName("Mine"));
    assertNull(AnalysisDirectory.load(inst, "Swing"));

    RestoreWorkspaceDialog dialog = Fx.call(() -> {
      GlobalActions.performAction(Action.RESTORE);
      for (Window w : Window.getWindows()) if (w instanceof RestoreWorkspaceDialog) return (RestoreWorkspaceDialog) w;
      throw new AssertionError("no restore dialog");
    });
    Button restore = Fx.call(() -> {
      Button b = (Button) dialog.getScene().getRoot().lookupAll(".button").stream()
          .filter(n -> "BTN_RESTORE".equals(((Button) n).getText())).findFirst().orElseThrow();
      assertTrue(b.isDisabled(), "no file chosen yet");
      ((TextField) dialog.getScene().getRoot().lookup(".text-field")).setText(zip.getPath());
      return b;
    });
    assertFalse(Fx.call(restore::isDisabled));

    // what Restore runs before it reloads the console's windows: the restore asks before it overwrites
    Method restoreFrom = RestoreWorkspaceDialog.class.getDeclaredMethod("restoreFromBackupFile", File.class);
    restoreFrom.setAccessible(true);
    CompletableFuture<Object> done = CompletableFuture.supplyAsync(() -> {
      try { return restoreFrom.invoke(dialog, zip); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    });
    Fx.waitFor(() -> confirmation(dialog) != null);
    Fx.run(() -> confirmation(dialog).getYesButton().fire());
    done.get();

    WatchList back = WatchLists.byName("Mine");
    assertNotNull(back);
    assertEquals(1, back.getEntries().size());
    assertNotNull(AnalysisDirectory.load(inst, "Swing"));
    Fx.run(dialog::close);
  }

  private static MessagePane confirmation(RestoreWorkspaceDialog dialog) {
    return (MessagePane) dialog.getScene().getRoot().lookupAll("*").stream()
        .filter(n -> n instanceof MessagePane).findFirst().orElse(null);
  }
}
