package ui;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.GlobalSettings;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

/**
 * The advanced start options of the start window: the set of install defaults (a folder of
 * <install>/defaults) whose configuration files a workspace is given where it has none, for this
 * start, and whether the studies of the extension folder are loaded automatically.
 */
public class AdvancedDialog extends BaseDialog {

  public AdvancedDialog(Stage parent) {
    super(parent, false);
    setTitle(translate("TITLE_ADVANCED"));
    setMessage("MSG_ADVANCED_OPTIONS", 450);

    List<String> codes = new ArrayList<>();
    codes.add("");
    File[] dirs = new File(Workspace.getInstallDir(), "defaults").listFiles(File::isDirectory);
    if (dirs != null) for (File d : dirs) codes.add(d.getName());
    String current = AppSettings.getSettingsOverride();
    if (!CommonUtil.isBlank(current) && !codes.contains(current)) codes.add(current);
    ComboBox defaultsCombo = createComboBox(codes, current == null ? "" : current);
    CheckBox autoLoadCheck = createCheckBox("LBL_AUTO_LOAD_STUDIES", PlatformSettings.getInstance().isAutoLoadStudies());

    GridPane grid = createGridPane();
    grid.addRow(0, createLabel("LBL_SETTINGS_DEFAULTS"), defaultsCombo);
    grid.addRow(1, createLabel(""), autoLoadCheck);
    setContent(grid);

    setButtons(createOkButton(e -> {
      String code = (String) defaultsCombo.getValue();
      AppSettings.setSettingsOverride(CommonUtil.isBlank(code) ? null : code);
      PlatformSettings.getInstance().set("autoLoadStudies", autoLoadCheck.isSelected());
      GlobalSettings.save();
      closeDialog(false);
    }), createCancelButton());
  }
}
