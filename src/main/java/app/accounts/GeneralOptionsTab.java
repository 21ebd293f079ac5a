package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.GeneralSettings;

import app.licensing.AppSettings;
import app.ui.OptionPanel;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * The general tab of the trade windows' preferences: whether account ids are masked on screen and
 * how many of their last characters stay visible. These are application settings, shared by all
 * windows, so they are written at once.
 */
public class GeneralOptionsTab extends OptionPanel {

  public GeneralOptionsTab() {
    super("TAB_GENERAL");
    GeneralSettings gs = AppSettings.getGeneralSettings();
    CheckBox mask = createCheckBox(gs, "maskAccount", "LBL_MASK_ACCOUNT");
    Spinner chars = createIntSpinner(gs.getMaskChars(), 0, 20, 1);
    chars.valueProperty().addListener((o, ov, nv) -> { gs.set("maskChars", CommonUtil.toInt(nv)); onValueChanged(); });
    setRefreshHandler(() -> chars.setDisable(!mask.isSelected()));
    GridPane grid = createGridPane();
    grid.add(mask, 0, 0, 2, 1);
    grid.addRow(1, createLabel("LBL_MASK_CHARS"), chars);
    setCenter(grid);
  }
}
