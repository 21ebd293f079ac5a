package export;

import app.datacontext.StudyFactory;

import com.melsanex.common.CommonUtil;

import java.io.File;

/**
 * Imports study and strategy extensions: the chosen files (jars, classes, property files) are
 * copied into the extension folder of the studies (replacing files of the same name) and the
 * studies are loaded again, so the new ones appear in the study lists.
 */
public class ImportDialog extends FileListDialog {

  public ImportDialog() {
    super("TITLE_IMPORT_STUDIES", "MSG_IMPORT_STUDIES", File::getAbsolutePath, "MSG_STUDY_FILES", "*.jar", "*.JAR", "*.class", "*.properties");
  }

  @Override
  protected void importFiles() {
    File studyDir = StudyFactory.getStudiesDir();
    for (File f : fileList.getItems()) {
      try {
        CommonUtil.copyFile(f, new File(studyDir, f.getName()), true);
      }
      catch (RuntimeException ex) {
        showError("TITLE_IMPORT_STUDIES", translate("E_IMPORT_FILE", f.getName(), ex.getMessage()));
        return;
      }
    }
    StudyFactory.loadStudies(true);
    closeDialog(false);
  }
}
