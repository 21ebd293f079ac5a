/*
 * Tells the user an update is ready and offers four actions. Yes opens a confirmation whose accept
 * closes the dialog. Ignore deletes the download directory and closes. Release notes appears only
 * when a notes file is given and opens it with the OS shell. No closes the dialog.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Sys;
import com.melsanex.platform.databean.Workspace;

import java.io.File;

import update.UpdateSettings;

public class UpdateAvailableDialog2 extends BaseDialog {

  public UpdateAvailableDialog2(File notesFile, String version) {
    super(false);
    setTitle(translate("TITLE_UPDATE_AVAILABLE"));
    setMessage(translate("MSG_UPDATE_AVAILABLE", version, UpdateSettings.getDownloadUrl()), 500);
    addButtons(
        createButton("BTN_YES", e -> confirmAction("TITLE_AUTO_UPDATE_INSTALLER", "MSG_UPDATE_INSTALLER", e2 -> close(false))),
        createActionButton("BTN_IGNORE_UPDATE", e -> {
          // The download is removed before close(true), so an ignored update leaves no downloaded
          // files.
          CommonUtil.log.info("AutoUpdateDialog Ignoring Update, deleting download");
          CommonUtil.deleteDir(Workspace.getDownloadDir());
          close(true);
        }));
    if (notesFile != null) {
      addButton(createActionButton("BTN_RELEASE_NOTES", e -> {
        // On Windows the file is opened through the shell, and on Mac with open. Other systems do
        // nothing.
        if (CommonUtil.isWindows()) {
          try {
            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + notesFile.getAbsolutePath());
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        } else if (CommonUtil.isMac()) {
          Sys sys = new Sys();
          sys.exec("open \"" + notesFile.getAbsolutePath() + "\" &");
        }
      }));
    }
    addButton(createCloseButton("BTN_NO"));
  }
}
