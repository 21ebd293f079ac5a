/*
 * A dialog that edits one RatioPreset in place, with a name field and two tabs. The OK button's
 * handler calls savePreset, which sets the trimmed name and asks each pane to write its controls
 * into the shared preset, then closes the dialog. The panes reach the preset through the
 * package-visible field. In the name field, Enter triggers the OK button and Escape dismisses the
 * dialog.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.RatioPreset;

import app.ui.BaseDialog;

import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.HBox;

public class RatioPresetDialog extends BaseDialog
{
  private TextField nameField;
  private RatioDisplayPane displayPane;
  private RatiosPane ratiosPane;
  /**
   * Shared with both panes, which read it while they are being built.
   */
  RatioPreset preset;

  public RatioPresetDialog(RatioPreset preset, boolean newPreset)
  {
    super(UIUtil.getMainWindow());
    // Must be assigned before the panes are created, because their constructors read it.
    this.preset = preset;
    setTitle(text(newPreset ? "TITLE_NEW_RATIO_PRESET" : "TITLE_EDIT_RATIO_PRESET", preset.getName()));
    setIcon(newPreset ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
    // Saving happens before closeDialog(false), so the preset is updated before the dialog goes
    // away.
    setButtons(button(e -> { savePreset(); closeDialog(false); }),
      closeButton());

    TabPane tabPane = new TabPane();
    tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
    setContent(tabPane);

    nameField = textField(preset.getName(), 350, true);
    nameField.setPromptText(text("LBL_RATIO_PRESET_NAME"));
    HBox nameRow = hbox(label("LBL_NAME"), nameField);

    displayPane = new RatioDisplayPane(this);
    ratiosPane = new RatiosPane(this);
    tabPane.getTabs().add(new Tab(text("TAB_RATIOS"), vbox(10, nameRow, ratiosPane)));
    tabPane.getTabs().add(new Tab(text("TAB_DISPLAY"), displayPane));

    // On each key release the OK button's state is refreshed first, so Enter fires it only when
    // the name is not blank.
    nameField.setOnKeyReleased(ke -> {
      updateDefaultState();
      if(!defaultButton.isDisable() && ke.getCode().equals(KeyCode.ENTER))
      {
        defaultButton.fire();
      }
      else if(ke.getCode().equals(KeyCode.ESCAPE))
      {
        dismiss(true);
        close();
      }
    });
    setFocusNode(nameField);
  }

  /** The OK (default) button is on only while the preset has a name */
  private void updateDefaultState()
  {
    defaultButton.setDisable(CommonUtil.isBlank(nameField.getText()));
  }

  private void savePreset()
  {
    // The name is trimmed, so leading and trailing spaces are never stored.
    preset.setName(CommonUtil.trim(nameField.getText()));
    // Each pane writes its own controls into the shared preset.
    ratiosPane.applyToPreset();
    displayPane.applyToPreset();
  }
}
