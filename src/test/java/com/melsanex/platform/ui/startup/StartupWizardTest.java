package com.melsanex.platform.ui.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.dialog.ManageWorkspacesDialog;
import app.licensing.License;
import app.ui.BaseDialog;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.Workspace;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;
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
    Fx.start();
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

  @Test
  void theDepthOfMarketStartShowsTheStartupWindowAndTakesTheStartsMessages() throws Exception {
    Files.writeString(dir.resolve(License.LICENSE_FILE_NAME), "ABCD-EFGH-IJKL-MNOP-QRST-UVWX");
    Workspace.add(new Workspace("Futures", Enums$ServiceType.GOOGLE));
    Application start = (Application) Class.forName("DepthOfMarket").getConstructor().newInstance();
    Fx.run(() -> start.start(new Stage()));
    assertSame(start, UIUtil.getRefreshable(), "the licence refusal and the load errors are shown through it");
    Fx.run(() -> ((StartupWindow) window(StartupWindow.class, null)).close());
  }

  @Test
  void anyWorkspacePickedInTheStartupWindowCanBeContinued() throws Exception {
    Workspace.add(new Workspace("Futures", Enums$ServiceType.GOOGLE));
    Workspace.add(new Workspace("Stocks", Enums$ServiceType.GOOGLE));
    Fx.run(() -> {
      StartupWindow w = new StartupWindow();
      ComboBox<?> combo = (ComboBox<?>) w.getScene().getRoot().lookup(".combo-box");
      Button next = button(w, "BTN_CONTINUE");
      assertTrue(next.isDisabled(), "no workspace picked yet");
      combo.getSelectionModel().select(2);
      assertFalse(next.isDisabled());
      combo.getSelectionModel().select(0);
      assertTrue(next.isDisabled());
      w.close();
    });
  }

  @Test
  void aWorkspaceAndItsFolderAreRenamedToANameNeitherBlankNorTaken() throws Exception {
    Workspace.add(new Workspace("Futures", Enums$ServiceType.GOOGLE));
    Workspace.add(new Workspace("Stocks", Enums$ServiceType.GOOGLE));
    Window manage = Fx.call(() -> {
      GlobalActions.performAction(Action.WORKSPACES);
      Window w = window(ManageWorkspacesDialog.class, null);
      ((ListView<?>) w.getScene().getRoot().lookup(".list-view")).getSelectionModel().select(1);
      Platform.runLater(button(w, "BTN_RENAME")::fire); // the prompt waits for its answer
      return w;
    });
    Fx.waitFor(() -> window(BaseDialog.class, "TITLE_RENAME_WORKSPACE") != null);
    Fx.run(() -> {
      BaseDialog prompt = (BaseDialog) window(BaseDialog.class, "TITLE_RENAME_WORKSPACE");
      TextField name = (TextField) prompt.getScene().getRoot().lookup(".text-field");
      for (String refused : new String[] {" ", "futures"}) {
        name.setText(refused);
        assertTrue(prompt.getOkButton().isDisabled(), refused);
      }
      name.setText("Equities");
      prompt.getOkButton().fire();
    });
    Fx.waitFor(() -> Workspace.getAll().get(0).getName().equals("Equities"));
    assertEquals(List.of("Equities", "Futures"), Workspace.getAll().stream().map(Workspace::getName).toList());
    assertTrue(Files.exists(dir.resolve("workspaces/Equities/config")));
    assertFalse(Files.exists(dir.resolve("workspaces/Stocks")));
    Workspace.load(); // the next start reads the new name back
    assertEquals("Equities", Workspace.getAll().get(0).getDBName());
    Fx.run(manage::hide);
  }

  @Test
  void aVersion4WorkspaceIsStillConvertedOnOpeningAfterAnotherWorkspaceIsAdded() throws Exception {
    Files.createDirectories(dir.resolve("workspaces/Old"));
    Files.writeString(dir.resolve("workspaces/Old/service.properties"), ""); // a version 4 database, no settings
    Workspace.load();
    Workspace.add(new Workspace("Futures", Enums$ServiceType.GOOGLE));
    Workspace.load(); // the next start
    assertTrue(Workspace.getAll().stream().filter(w -> w.getName().equals("Old")).findFirst().orElseThrow().isVersion4());
  }

  private static Window window(Class<?> type, String title) {
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && (title == null || title.equals(((Stage) w).getTitle()))) return w;
    return null;
  }

  private static Button button(Window w, String key) {
    return (Button) w.getScene().getRoot().lookupAll(".button").stream().filter(b -> key.equals(((Button) b).getText())).findFirst().orElseThrow();
  }

  private static TextField field(StartupWizard w) {
    return (TextField) w.getCurrentPanel().lookup(".text-field");
  }
}
