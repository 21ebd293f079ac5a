/*
 * Lets the user choose how often update checks run. Five radio buttons share one toggle group and
 * stand for 0, 1, 7, 14 and 30 days. The stored interval picks the initial button, and OK writes
 * the chosen count back to UpdateSettings, saves it and closes the dialog.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;

import javafx.geometry.Insets;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import update.UpdateSettings;

public class AutoUpdateDialog extends BaseDialog {

  public AutoUpdateDialog(Stage owner) {
    super(owner, false);
    setTitle(translate("TITLE_AUTO_UPDATE"));

    setIcon(Enums$Icon.DOWNLOAD);
    setMessage("MSG_AUTO_UPDATE", 500);
    addButtons(createOkButton(), createCancelButton());

    ToggleGroup g = new ToggleGroup();
    RadioButton b1 = new RadioButton(translate("LBL_EVERY_TIME"));
    b1.setToggleGroup(g);
    RadioButton b2 = new RadioButton(translate("LBL_EVERY_DAY"));
    b2.setToggleGroup(g);
    RadioButton b3 = new RadioButton(translate("LBL_EVERY_WEEK"));
    b3.setToggleGroup(g);
    RadioButton b4 = new RadioButton(translate("LBL_EVERY_2_WEEKS"));
    b4.setToggleGroup(g);
    RadioButton b5 = new RadioButton(translate("LBL_EVERY_30_DAYS"));
    b5.setToggleGroup(g);

    // Zero or any negative value selects the first button. A stored value outside 1, 7, 14 and 30,
    // such as 3, leaves no button selected.
    int interval = UpdateSettings.getUpdateInterval();
    if (interval <= 0) b1.setSelected(true);
    else if (interval == 1) b2.setSelected(true);
    else if (interval == 7) b3.setSelected(true);
    else if (interval == 14) b4.setSelected(true);
    else if (interval == 30) b5.setSelected(true);

    VBox vbox = new VBox(8, b1, b2, b3, b4, b5);
    VBox.setMargin(vbox, new Insets(5, 0, 5, 30));
    setContent(vbox);

    // When no button is selected, no interval is written, but saveSettings still runs before the
    // dialog closes.
    okButton.setOnAction(e -> {
      if (b1.isSelected()) UpdateSettings.setUpdateInterval(0);
      else if (b2.isSelected()) UpdateSettings.setUpdateInterval(1);
      else if (b3.isSelected()) UpdateSettings.setUpdateInterval(7);
      else if (b4.isSelected()) UpdateSettings.setUpdateInterval(14);
      else if (b5.isSelected()) UpdateSettings.setUpdateInterval(30);
      UpdateSettings.saveSettings();
      close(false);
    });
  }
}
