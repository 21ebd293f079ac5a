package app.prefs;

import app.ui.BaseDialog;
import app.ui.InstrumentPicker;
import app.ui.dialogs.BarSizeSelector;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.ExportGroup;
import com.melsanex.platform.databean.MWInstrument;

import java.io.File;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.DirectoryChooser;

/**
 * Edits a group of instruments whose bars are exported together: its name, the folder the files
 * are written to, the bar size, the number of days, whether only regular trading hours are
 * exported and whether the export runs by itself. The group is changed when OK is pressed.
 */
class ExportGroupEditor extends BaseDialog
{
  private final ExportGroup group;
  private final TextField nameField, dirField;
  private final BarSizeSelector barSize;
  private final Spinner days;
  private final CheckBox rthOnly, autoExport;
  private final ListView<MWInstrument> instruments;

  ExportGroupEditor(ExportGroup group)
  {
    this.group = group;
    setTitle(localize(CommonUtil.isBlank(group.getName()) ? "TITLE_CREATE_EXPORT_GROUP" : "TITLE_EDIT_EXPORT_GROUP"));
    setIcon(Enums$Icon.PENCIL);

    nameField = createTextField(CommonUtil.nullToEmpty(group.getName()), 250, true);
    dirField = createTextField(group.getDirectory() == null ? "" : group.getDirectory().getAbsolutePath(), 300, false);
    dirField.setEditable(false);
    Button browse = createButton("BTN_BROWSE", e -> {
      DirectoryChooser dc = new DirectoryChooser();
      dc.setTitle(localize("TITLE_CHOOSE_FOLDER"));
      File cur = CommonUtil.isBlank(dirField.getText()) ? null : new File(dirField.getText());
      if (cur != null && cur.isDirectory()) dc.setInitialDirectory(cur);
      File dir = dc.showDialog(this);
      if (dir != null) dirField.setText(dir.getAbsolutePath());
    });
    barSize = new BarSizeSelector(group.getBarSize(), null);
    days = createIntSpinner(Math.max(1, group.getDays()), 1, 99999, 1);
    rthOnly = createCheckBox("LBL_RTH_ONLY", group.isRthOnly());
    autoExport = createCheckBox("LBL_AUTO_EXPORT", group.isAutoExport());

    instruments = new ListView<>();
    instruments.getItems().setAll(group.getInstruments());
    instruments.setPrefHeight(scale(150));
    InstrumentPicker picker = new InstrumentPicker();
    Button add = createButton("BTN_ADD", e -> {
      MWInstrument instr = picker.getInstrument();
      if (instr != null && !instruments.getItems().contains(instr)) instruments.getItems().add(instr);
    });
    Button remove = createButton("BTN_REMOVE", e -> instruments.getItems().removeAll(instruments.getSelectionModel().getSelectedItems()));

    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, createLabel("LBL_NAME"), nameField);
    grid.addRow(row++, createLabel("LBL_DIRECTORY"), createRow(dirField, browse));
    grid.addRow(row++, createLabel("LBL_BAR_SIZE"), barSize);
    grid.addRow(row++, createLabel("LBL_DAYS"), days);
    grid.addRow(row++, createLabel("LBL_INSTRUMENTS"), createRow(picker, add, remove));
    grid.add(instruments, 1, row++);
    grid.add(rthOnly, 1, row++);
    grid.add(autoExport, 1, row++);
    setContent(grid);

    setButtons(createOkButton(e -> {
      group.setName(CommonUtil.trim(nameField.getText()));
      group.setDirectory(CommonUtil.isBlank(dirField.getText()) ? null : new File(dirField.getText()));
      group.setBarSize(barSize.getBarSize());
      group.setDays(((Number) days.getValue()).intValue());
      group.setInstruments(instruments.getItems());
      group.setRthOnly(rthOnly.isSelected());
      group.setAutoExport(autoExport.isSelected());
      closeDialog(false);
    }), createCancelButton());
    // A group needs a name and a folder to write to.
    okButton.disableProperty().bind(nameField.textProperty().isEmpty().or(dirField.textProperty().isEmpty()));
  }
}
