package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$OrderInput;
import com.melsanex.platform.common.Enums$TPWidget;
import com.melsanex.platform.sdk.common.FontInfo;

import app.ui.BaseDialog;
import app.ui.FontInfoPicker;
import app.widgets.WidgetSettings;

import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;

/**
 * Dialog that edits one WidgetSettings, showing only the fields that suit the chosen widget type.
 * Unset values fall back to that type's defaults, and changing the type resets those fields to the
 * new type's defaults. Pane types also get a child widget list, edited recursively by nested
 * instances of this dialog. On OK, values equal to the type's defaults are stored as null.
 */
public class TradeWidgetEditor extends BaseDialog
{
  /**
   * The controls are built once in the constructor; rebuildLayout only decides which of them to
   * place.
   */
  private ComboBox typeCombo, inputCombo;
  private Spinner columnsSpinner, pixelsSpinner, offsetSpinner, colspanSpinner;
  private TextField labelField;
  private CheckBox showLabelCheck, cancelExistingCheck;
  private ListView childList;
  private FontInfoPicker fontEditor;
  private Button addButton, editButton, deleteButton, moveUpButton, moveDownButton;
  private ToolBar toolBar;
  /**
   * Set from isChildEditor; the nested editors pass isGridPane(), so the colspan row appears only
   * for children of a grid pane.
   */
  private boolean showColspan; 
  
  TradeWidgetEditor(WidgetSettings config, boolean isChildEditor, Enums$TPWidget[] options)
  {
    this.showColspan = isChildEditor;
    this.setTitle(CommonUtil.isNullOrEmpty(config.getType())?getString("TITLE_NEW_WIDGET"):getString("TITLE_EDIT_WIDGET", config.getType()));
    this.setMessage("MSG_ADD_EDIT_WIDGET", 400);
    
    // A widget with no type yet takes ACCOUNT_CHOOSER's defaults for input, colspan, offset, label
    // and font.
    Enums$TPWidget curType = (Enums$TPWidget)config.get("type");
    if (curType == null) curType = Enums$TPWidget.ACCOUNT_CHOOSER;

    // Controls built from config and a key are written back by saveBoundValues; the createValue
    // controls below are read back by hand in the OK handler.
    typeCombo = createComboBox(config, "type", options);

    pixelsSpinner = createSpinner(config, "pixels", 1, 999, 1);
    
    showLabelCheck = createCheckBox(config, "showLabel", "LBL_SHOW_LABEL");

    columnsSpinner = createSpinner(config, "columns", 1, 99, 1);
    
    Enums$OrderInput input = (Enums$OrderInput)config.get("input");
    // No stored input means the type's default input is shown.
    if (input == null) input = curType.getInput(); 
    inputCombo = createValueComboBox(Enums$OrderInput.values(), input);

    colspanSpinner = createValueSpinner(config.getColspan(curType), 1, 99, 1);

    // The offset spinner spans -999999 to 999999 in steps of 1.
    offsetSpinner = createValueSpinner(config.getOffset(curType), -999999, 999999, 1);

    cancelExistingCheck = createCheckBox(config, "cancelExisting", "LBL_CANCEL_EXISTING_ORDERS");

    String label = (String)config.get("label");
    // With no stored label, the type's own name is shown.
    if (label == null) label = curType.toString();
    labelField = createValueTextField(label, false);
    
    FontInfo font = (FontInfo)config.get("font");
    if (font == null) font = curType.getFont(); 
    // Font falls back from the stored font to the type's font, and then to FLATTEN's font.
    if (font == null) font = Enums$TPWidget.FLATTEN.getFont(); 
    fontEditor = createFontPicker(font);
    fontEditor.setShowBg(true);
    fontEditor.setShowText(true);
    
    addButton = createIconButton(Enums$Icon.PLUS, e ->
    {
      WidgetSettings ws = new WidgetSettings();
      // isGridPane() is evaluated on click, so the current type choice decides whether the child
      // editor shows colspan.
      TradeWidgetEditor editor = new TradeWidgetEditor(ws, isGridPane(), options);
      editor.showAndWait();
      if (editor.isCancelled()) return;
      
      childList.getItems().add(ws);
    });
    
    // Passes the selected child itself, so OK in the nested editor changes it in place.
    editButton = createIconButton(Enums$Icon.PENCIL, e -> new TradeWidgetEditor((WidgetSettings)childList.getSelectionModel().getSelectedItem(), isGridPane(), options).showAndWait());
    deleteButton = createIconButton(Enums$Icon.DELETE, e -> { UIUtil.removeSelected(childList); fireChanged(); });
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> { UIUtil.moveSelectedUp(childList); fireChanged(); });
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> { UIUtil.moveSelectedDown(childList); fireChanged(); });
    // Created after the buttons because their lambdas only read childList when clicked.
    childList = createListView(500, 300, true, w->((WidgetSettings)w).getLabel());
    childList.setMaxWidth(Double.MAX_VALUE);
    childList.getItems().setAll(config.getWidgets());
    setDoubleClickAction(childList, e -> editButton.fire());

    toolBar = new ToolBar(addButton, editButton, deleteButton, moveUpButton, moveDownButton);

    setButtons(createOkButton(e ->
    {
      saveBoundValues(getBoundControls(), config);
      config.set("widgets", new ArrayList<>(childList.getItems()));
      // Read after saveBoundValues, so the defaults compared below are those of the type just
      // chosen.
      Enums$TPWidget widget = (Enums$TPWidget)config.get("type");
      // values equal to the widget type's defaults are stored as null
      FontInfo f = fontEditor.getFontInfo();
      // A missing or disabled font is stored as null.
      config.set("font", f==null || !f.isEnabled()?null:f);
      String l = CommonUtil.trim(labelField.getText());
      // Example: " Buy " trims to "Buy"; if that equals the type's name, or the text is empty,
      // null is stored.
      if (CommonUtil.isEmpty(l) || CommonUtil.isEqual(l, widget.toString())) l = null; 
      config.set("label", l);
      // If the type's offset is 5, a spinner value of 5 stores null, while 7 stores 7; colspan
      // below follows the same rule.
      config.set("offset", CommonUtil.toInt((Integer)offsetSpinner.getValue())==widget.getOffset()?null:CommonUtil.toInt((Integer)offsetSpinner.getValue()));
      config.set("colspan", CommonUtil.toInt((Integer)colspanSpinner.getValue())==widget.getColspan()?null:CommonUtil.toInt((Integer)colspanSpinner.getValue()));
      Enums$OrderInput in = (Enums$OrderInput)inputCombo.getValue();
      // The input is kept only when one is chosen and it differs from the type's default input.
      config.set("input", in!=null && in!=widget.getInput()?in:null);
      closeDialog(false);
      }), createCancelButton());
    
    // A new type overwrites colspan, offset and label with that type's defaults, and for buttons
    // also font and input, then re-lays out the form.
    typeCombo.valueProperty().addListener((c, o, n)->
    {
      Enums$TPWidget w = (Enums$TPWidget)n;
      if (w != null)
      {
        colspanSpinner.getValueFactory().setValue(w.getColspan());
        offsetSpinner.getValueFactory().setValue(w.getOffset());
        labelField.setText(w.toString());
        if (w.isButton())
        {
          fontEditor.setFontInfo(w.getFont());
          inputCombo.setValue(w.getInput());
        }
      }
      
      rebuildLayout();
      });

    // Builds the first layout for the type loaded from config.
    rebuildLayout();
  }
  
  @Override
  public void updateButtons()
  {
    super.updateButtons();
    // Returns early while the buttons or child list are still unset, as they are partway through
    // construction.
    if (addButton == null || childList == null) return;
    
    int sel = childList.getSelectionModel().getSelectedItems().size();
    addButton.setDisable(false);
    deleteButton.setDisable(sel == 0);
    editButton.setDisable(sel != 1);
    // Move is disabled when no child or every child is selected.
    moveUpButton.setDisable(sel == 0 || sel == childList.getItems().size());
    moveDownButton.setDisable(sel == 0 || sel == childList.getItems().size());
  }
  
  private boolean isGridPane()
  {
    return typeCombo.getValue() == Enums$TPWidget.GRID_PANE;
  }
  
  @SuppressWarnings("incomplete-switch")
  private void rebuildLayout()
  {
    Enums$TPWidget type = (Enums$TPWidget)typeCombo.getValue();

    // A fresh grid is built on every call; r counts rows, so rows for hidden fields leave no gaps.
    GridPane grid = createGridPane();

    int r = 0;
    grid.addRow(r++, createLabel("LBL_TYPE"), typeCombo);
    if (showColspan) grid.addRow(r++, createLabel("LBL_COLSPAN"), colspanSpinner);
    // Checkboxes go in column 1 with no label of their own.
    if (type.supportsShowLabel()) grid.add(showLabelCheck, 1, r++);
    if (type.isButton())
    {
      grid.addRow(r++, createLabel("LBL_LABEL"), labelField);
      grid.addRow(r++, createLabel("LBL_FONT_COLOR"), fontEditor);
      if (type.supportsInput()) grid.addRow(r++, createLabel("LBL_INPUT"), inputCombo);
      if (type.supportsOffset()) grid.addRow(r++, createLabel("LBL_OFFSET"), createHorizontalPane(offsetSpinner, createSuffixLabel("LBL_OFFSET_TICKS")));
      if (type.supportsCancelExisting()) grid.add(cancelExistingCheck, 1, r++);
    }
    
    // Only spacers and panes add more; FLOW_PANE and GRID_PANE also show the child toolbar and
    // list, and every other type shows the grid alone.
    switch (type)
    {
      case HSPACER:
        grid.addRow(r++, createLabel("LBL_WIDTH_PIXELS"), pixelsSpinner);
        setContent(grid);
        break;
      case VSPACER:
        grid.addRow(r++, createLabel("LBL_HEIGHT_PIXELS"), pixelsSpinner);
        setContent(grid);
        break;
      case FLOW_PANE:
        setContent(createVerticalPane(grid, toolBar, childList));
        break;
      case GRID_PANE:
        grid.addRow(r++, createLabel("LBL_GRID_COLUMNS"), columnsSpinner);
        setContent(createVerticalPane(grid, toolBar, childList));
        break;
      default:
        setContent(grid);
    }

    // Resizes the dialog because the set of rows changes with the type.
    resizeToContent();
  }
}
