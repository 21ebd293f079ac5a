/*
 * Lets the user pick a zip path for a workspace backup, then runs the backup in the background
 * behind a progress popup. A default path is built from the saved backup folder, the current
 * item's name and the current time. Browse replaces that path through a save chooser and stores
 * the chosen folder for later. Create checks for an existing file and for active analysis work
 * before it starts.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.console.UnsavedChangesDialog;

import app.drawing.AnalysisCache;
import app.ui.BaseDialog;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

public class BackupDialog extends BaseDialog {
   public BackupDialog() {
      super(null, false);
      setTitle(localize("TITLE_BACKUP_WORKSPACE"));
      setIcon(Enums$Icon.BACKUP);
      setMessage("MSG_BACKUP_WORKSPACE", 500);
      // First figure out the default folder
      File folder = AppSettings.getBackupDir();
      // Falls back to the home directory when no backup folder was saved or the saved one no
      // longer exists.
      if (folder==null || !folder.exists())
        folder = CommonUtil.getHomeDir();
      String filename = "";
      // If there is a current item, start the file name with its name
      if (ServiceManager.getCurrent()!=null)
         filename += ServiceManager.getCurrent().getName();
      // Append the current time to the file name
      filename += " "+CommonUtil.replace(CommonUtil.formatTime(System.currentTimeMillis()), ":", "-");
      filename += ".zip";
      File file = new File(folder, filename);
      
      TextField tf = createTextField(file.getAbsolutePath(), 400, true);
      // The path can only change through the chooser, and pressing the mouse in the field opens
      // the chooser as well.
      tf.setEditable(false);
      Button browse = createButton("BTN_BROWSE", (event)->{
         FileChooser fc = new FileChooser();
         // The chooser always starts from the default path, not from one picked earlier in this
         // dialog, because file is fixed when the dialog is built.
         fc.setInitialDirectory(file.getParentFile());
         fc.setInitialFileName(file.getName());
         fc.setTitle(localize("TITLE_CHOOSE_BACKUP_FILE"));
         fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("MSG_BACKUP_FILES"), "*.zip", "*.ZIP"));
         File f = fc.showSaveDialog(UIUtil.getMainWindow());
         // A cancelled chooser returns null, and the current path is kept.
         if (f==null) return;
         AppSettings.setBackupDir(f.getParentFile());
         AppSettings.setLastDir(f.getParentFile());
         tf.setText(f.getAbsolutePath());
         toFront();
      });
      tf.setOnMousePressed(e->browse.fire());
     
      setContent(createHBox(new Node[] {createLabel("LBL_BACKUP_FILE"), tf, browse}));
      
      setButtons(new ButtonBase[] { createActionButton("BTN_CREATE", (event)->{
         File f = new File(tf.getText());
         // An existing file is overwritten only after the user confirms.
         if (f.exists() && !confirm("TITLE_OVERWRITE_EXISTING_BACKUP", "MSG_OVERWRITE_EXISTING_BACKUP"))
            return;
         // While any analysis is active, the unsaved-changes dialog comes first, and cancelling it
         // stops the backup.
         if (AnalysisCache.isAnyActive()) {
            UnsavedChangesDialog d = new UnsavedChangesDialog(true);
            d.showAndWait();
            if (d.isCancelled()) {
               return;
            }
         }
         ProgressPopupPane pp = new ProgressPopupPane(10);
         pp.setTitleKey("TITLE_CREATING_BACKUP");
         // The backup runs off the calling thread. Errors are printed and shown, and the popup is
         // hidden whether the backup succeeds or fails.
         Globals.runInBackground(()-> {
            try {
               GlobalActions.createBackup(pp, f);
            }
            catch (Exception exc) {
               exc.printStackTrace();
               showError("TITLE_BACKUP_ERROR", localize("MSG_BACKUP_ERROR", exc.getMessage()));
            }
            hidePopup();
         });
         // The dialog closes as soon as the task is queued, so only the progress popup remains
         // while the backup runs.
         showPopup(pp);
         closeDialog(false);
      }), createCancelButton()});
   }
}
