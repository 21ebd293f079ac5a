package com.melsanex.platform.ui.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.licensing.License;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.Workspace;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** The startup wizard of a first start (MelsaNex.doStart shows it when there is no licence file). */
class StartupWizardTest {
  @TempDir Path dir;

  @BeforeEach
  void workingFolder() {
    TestWorkspace.folders(dir, dir);
    Workspace.load();
  }

  @AfterEach
  void noLicence() { License.setInstance(null); }

  @Test
  void finishStoresTheKeyAndCreatesTheFirstWorkspace() throws Exception {
    StartupWizard wiz = Fx.call(() -> {
      StartupWizard w = new StartupWizard();
      field(w).setText("abcd-efgh-ijkl-mnop-qrst-uvwx");
      w.nextPanel();
      assertSame(StartupWizard.Panel.WSNAME, w.getCurrentPanel().getPanelId());
      w.nextPanel(); // the name page holds until it has a name
      assertSame(StartupWizard.Panel.WSNAME, w.getCurrentPanel().getPanelId());
      field(w).setText("Futures");
      w.showPanel(StartupWizard.Panel.CONNECTION); // the trial page in between loads a web form
      ListView<?> services = (ListView<?>) w.getCurrentPanel().lookup(".list-view");
      services.getSelectionModel().select(services.getItems().indexOf(Enums$ServiceType.GOOGLE));
      w.finish();
      return w;
    });
    assertFalse(wiz.shouldExit());
    assertEquals("ABCD-EFGH-IJKL-MNOP-QRST-UVWX", Files.readString(dir.resolve(License.LICENSE_FILE_NAME)).trim());
    assertTrue(Files.exists(dir.resolve("workspaces/Futures/workspace.json")));

    Workspace.load(); // the next start reads the list back: no wizard then
    List<Workspace> list = Workspace.getSupportedWorkspaces();
    assertEquals(1, list.size());
    assertEquals("Futures", list.get(0).getName());
    assertSame(Enums$ServiceType.GOOGLE, list.get(0).getService());
    assertTrue(License.licenseFileExists());
  }

  @Test
  void cancelOrCloseMeansExit() throws Exception {
    for (boolean cancel : new boolean[] {true, false}) {
      boolean exit = Fx.call(() -> {
        StartupWizard w = new StartupWizard();
        field(w).setText("abcd-efgh-ijkl-mnop-qrst-uvwx");
        if (cancel) w.cancel(); else w.close();
        return w.shouldExit();
      });
      assertTrue(exit);
    }
    assertFalse(License.licenseFileExists());
    assertTrue(Workspace.getAll().isEmpty());
  }

  private static TextField field(StartupWizard w) {
    return (TextField) w.getCurrentPanel().lookup(".text-field");
  }
}
