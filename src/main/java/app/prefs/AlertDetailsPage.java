package app.prefs;

import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.AlertSettings;

import java.io.File;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

/**
 * The details new alerts start with: whether they may fire more than once, and the sound they play
 * (the preset sound or a chosen file).
 */
public class AlertDetailsPage extends FormPage
{
  public AlertDetailsPage(TabDialog dialog)
  {
    super(dialog, "TITLE_ALERT_DETAILS", "MSG_ALERT_DETAILS");
  }

  @Override
  protected void buildContent()
  {
    AlertSettings as = AppSettings.getAlertSettings();
    CheckBox multipleBox = addCheckBox(as, "triggerMultiple", "LBL_TRIGGER_MULTIPLE");
    CheckBox presetBox = addCheckBox(as, "presetSound", "LBL_USE_PRESET_SOUND");
    File sound = as.getSoundFile();
    TextField soundField = createTextField(sound == null ? "" : sound.getAbsolutePath(), 350, false);
    soundField.setEditable(false);
    var browse = createButton("BTN_BROWSE", e -> {
      FileChooser fc = new FileChooser();
      fc.setTitle(localize("TITLE_CHOOSE_SOUND_FILE"));
      fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("LBL_SOUND_FILES"), "*.wav", "*.WAV", "*.mp3", "*.MP3", "*.aif", "*.aiff"));
      File cur = CommonUtil.isBlank(soundField.getText()) ? null : new File(soundField.getText());
      if (cur != null && cur.getParentFile() != null && cur.getParentFile().isDirectory()) fc.setInitialDirectory(cur.getParentFile());
      File f = fc.showOpenDialog(UIUtil.getActiveWindow());
      if (f == null) return;
      soundField.setText(f.getAbsolutePath());
      as.set("soundFile", f);
      notifyChanged();
    });
    addRowNodes(multipleBox);
    addRowNodes(presetBox);
    addRowNodes(createLabel("LBL_SOUND_FILE"), createRow(soundField, browse));
    // A chosen file is played only while the preset sound is off.
    setUpdatedListener(() -> browse.setDisable(presetBox.isSelected()));
    setAfterSaveListener(() -> AppSettings.saveConfig(Enums$ConfigOption.ALERTS));
  }
}
