package app.prefs;

import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.PlatformSettings;

import java.io.File;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.stage.DirectoryChooser;

/**
 * Workspace backups: whether backups are made automatically (every so many minutes, and when the
 * program shuts down), how many backups are kept and the folder they go to.
 */
public class BackupPage extends FormPage
{
  public BackupPage(TabDialog dlg)
  {
    super(dlg, "TITLE_BACKUP", "MSG_BACKUP");
  }

  @Override
  protected void buildContent()
  {
    PlatformSettings ps = PlatformSettings.getInstance();
    CheckBox autoBox = addCheckBox(ps, "autoBackupEnabled", "LBL_AUTO_BACKUP");
    Spinner interval = addSpinner(PlatformSettings.getAutoBackupInterval(), 1, 100000, 1,
        v -> ps.set("autoBackupInterval", CommonUtil.toInt(v)));
    CheckBox shutdownBox = addCheckBox(ps, "backupOnShutdown", "LBL_BACKUP_ON_SHUTDOWN");
    Spinner maxBackups = addSpinner(AppSettings.getMaxBackups(), 1, 1000, 1, v -> AppSettings.setMaxBackups(CommonUtil.toInt(v)));

    File dir = AppSettings.getBackupDir();
    TextField dirField = createTextField(dir == null ? "" : dir.getAbsolutePath(), 400, false);
    dirField.setEditable(false);
    var browse = createButton("BTN_BROWSE", e -> {
      var fc = new DirectoryChooser();
      fc.setTitle(localize("TITLE_CHOOSE_BACKUP_FOLDER"));
      File cur = CommonUtil.isBlank(dirField.getText()) ? null : new File(dirField.getText());
      if (cur != null && cur.isDirectory()) fc.setInitialDirectory(cur);
      File file = fc.showDialog(UIUtil.getActiveWindow());
      if (file == null) return;
      dirField.setText(file.getAbsolutePath());
      AppSettings.setBackupDir(file);
    });

    addRowNodes(autoBox);
    addRowNodes(createLabel("LBL_BACKUP_INTERVAL"), createRow(interval, createLabel("LBL_MINUTES")));
    addRowNodes(shutdownBox);
    addRowNodes(createLabel("LBL_MAX_BACKUPS"), maxBackups);
    addRowNodes(createLabel("LBL_BACKUP_FOLDER"), createRow(dirField, browse));

    // The interval applies only while automatic backups are on.
    setUpdatedListener(() -> interval.setDisable(!autoBox.isSelected()));
  }
}
