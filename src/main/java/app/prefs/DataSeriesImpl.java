package app.prefs;

import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.AnalysisSource;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.DirectoryChooser;

/**
 * Adds or edits a source of analyses: its name, the folder its analyses are read from and whether
 * they are only read. An edited source is changed when OK is pressed; for a new one getSource
 * gives the source made.
 */
class DataSeriesImpl extends BaseDialog
{
  private AnalysisSource source;
  private final TextField nameField;
  private final TextField dirField;
  private final CheckBox readOnlyBox;

  DataSeriesImpl(AnalysisSource src)
  {
    super(false);
    this.source = src;
    setTitle(localize(src == null ? "TITLE_ADD_ANALYSIS_SOURCE" : "TITLE_EDIT_ANALYSIS_SOURCE"));
    setMessage("MSG_ANALYSIS_SOURCE", 450);

    nameField = createField(src == null ? "" : src.getName(), true);
    dirField = createTextField(src == null || src.getDir() == null ? "" : src.getDir().getAbsolutePath(), 350, false);
    dirField.setEditable(false);
    readOnlyBox = createCheckBox("LBL_READ_ONLY", src != null && src.isReadOnly());
    var browse = createButton("BTN_BROWSE", e -> {
      DirectoryChooser dc = new DirectoryChooser();
      dc.setTitle(localize("TITLE_CHOOSE_FOLDER"));
      File cur = CommonUtil.isBlank(dirField.getText()) ? null : new File(dirField.getText());
      if (cur != null && cur.isDirectory()) dc.setInitialDirectory(cur);
      File dir = dc.showDialog(this);
      if (dir == null) return;
      dirField.setText(dir.getAbsolutePath());
      if (CommonUtil.isBlank(nameField.getText())) nameField.setText(dir.getName());
      notifyChanged();
    });

    GridPane pane = createGridPane();
    int row = 0;
    pane.addRow(row++, new Node[]{createLabel("LBL_NAME"), nameField});
    pane.addRow(row++, new Node[]{createLabel("LBL_FOLDER"), createRow(dirField, browse)});
    pane.add(readOnlyBox, 1, row++);
    setContent(pane);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      String name = CommonUtil.trim(nameField.getText());
      File dir = new File(dirField.getText());
      if (source == null) source = new AnalysisSource(name, dir, readOnlyBox.isSelected());
      else {
        source.setName(name);
        source.setDir(dir);
        source.setReadOnly(readOnlyBox.isSelected());
      }
      closeDialog(false);
    }), createCancelButton()});
    setInitialFocus(nameField);
  }

  @Override
  public void updateButtons()
  {
    okButton.setDisable(CommonUtil.isBlank(nameField.getText()) || CommonUtil.isBlank(dirField.getText()));
  }

  /** The source added or edited; null for a new source until OK is pressed */
  public AnalysisSource getSource() { return source; }
}
