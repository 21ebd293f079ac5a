package com.melsanex.platform.ui.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.licensing.License;
import app.ui.Refreshable;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.ui.component.ProgressPanel;
import export.UpdateLicenseDialog;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * The licence check of a workspace's start (Startup.validateLicense2, run by the loading task of
 * the startup window): no key passes it here, so the start is stopped.
 */
class LicenseValidationTest {
  static final String KEY = "ABCD-EFGH-IJKL-MNOP-QRST-UVWX";
  @TempDir Path dir;

  @BeforeEach
  void workingFolder() {
    TestWorkspace.folders(dir, dir);
    Fx.start();
  }

  @AfterEach
  void noLicence() { License.setInstance(null); }

  @Test
  void refusedKeyPromptsForAnotherWhichIsRefusedTooAndCancelStopsTheStart() throws Exception {
    Files.writeString(dir.resolve(License.LICENSE_FILE_NAME), KEY);
    List<String> errors = new ArrayList<>();
    List<Boolean> promptStayed = new ArrayList<>();
    Refreshable app = new Refreshable() {
      @Override
      public void showError(String title, String message) {
        errors.add(title);
        // the prompt opens after this message: try another key in it, then cancel it
        Platform.runLater(() -> {
          UpdateLicenseDialog prompt = prompt();
          ((TextField) prompt.getScene().getRoot().lookup(".text-field")).setText("QQQQ-WWWW-EEEE-RRRR-TTTT-YYYY");
          prompt.getScene().getRoot().lookupAll(".button").stream()
              .filter(b -> ((Button) b).isDefaultButton()).forEach(b -> ((Button) b).fire());
          promptStayed.add(prompt.isShowing());
          prompt.closeDialog(true);
        });
      }
    };
    Method validate = Startup.class.getDeclaredMethod("validateLicense2", Refreshable.class, ProgressPanel.class);
    validate.setAccessible(true);
    boolean passed = (Boolean) validate.invoke(null, app, new ProgressPanel() {}); // on the loading task's thread

    assertFalse(passed);
    assertEquals(List.of("TITLE_INVALID_LICENSE"), errors);
    assertEquals(List.of(true), promptStayed);
    assertSame(Enums$Edition.NONE, License.getLicenseEdition());
    assertEquals(KEY, Files.readString(dir.resolve(License.LICENSE_FILE_NAME)).trim());
  }

  @Test
  void aKeyTypedInOptionsLicenseIsTakenOnlyWellFormedAndIsRefused() throws Exception {
    UpdateLicenseDialog dialog = Fx.call(() -> {
      GlobalActions.performAction(Action.UPDATE_LICENSE);
      return prompt();
    });
    Fx.run(() -> {
      TextField key = (TextField) dialog.getScene().getRoot().lookup(".text-field");
      Button ok = dialog.getOkButton();
      key.setText("ABCD-EFGH");
      assertTrue(ok.isDisabled(), "a malformed key");
      key.setText(KEY);
      assertFalse(ok.isDisabled(), "a well-formed key");
      ok.fire();
      assertTrue(dialog.isShowing(), "the refusal is shown over the dialog");
      dialog.closeDialog(true);
    });
    assertSame(Enums$Edition.NONE, License.getLicenseEdition());
    assertFalse(License.licenseFileExists());
  }

  @Test
  void signedLicenceFileIsNotTaken() throws Exception {
    Files.writeString(dir.resolve(License.LICENSE_FILE_NAME), "<license version=\"1\"><key>" + KEY + "</key><name>A</name>"
        + "<type>PRO</type><id>1</id><signature>c2lnbmF0dXJl</signature></license>");
    assertTrue(License.licenseFileExists());
    assertNull(License.loadLicense2());
  }

  private static UpdateLicenseDialog prompt() {
    for (Window w : Window.getWindows()) if (w instanceof UpdateLicenseDialog) return (UpdateLicenseDialog) w;
    throw new AssertionError("no licence prompt");
  }
}
