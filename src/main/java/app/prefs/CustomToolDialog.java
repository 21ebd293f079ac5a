/*
 * Dialog for adding or editing a custom tool. It collects a name, a base tool, four icon colors,
 * and an optional customization string that is held by the owning CustomToolsPage. The Customize
 * button creates a component of the selected base tool on a hidden chart, loads the current
 * customization into it, opens the component's own settings dialog and captures the result as
 * JSON. On OK a new tool is created if necessary and all values are written back. Changing the
 * base tool resets the colors to that tool's icon defaults and discards the customization.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.databean.MWInstrument;

import app.chart3.PriceGraph;
import app.drawing.GraphModel;
import app.tools.ActionItem;
import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import chart.ComponentSettingsDialog;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.component.ComponentFactory;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 *  Allows the customization of a custom tool.
 *
 */
public class CustomToolDialog extends BaseDialog
{
  private TextField nameField;
  private Button customizeButton;
  private ColorMenuButton2 color1Picker, color2Picker, color3Picker, color4Picker;
  private ToolChooser toolChooser;
  private CustomTool customTool;
  private PriceGraph drawingEditor;
  private String customizationJson;
  private CustomToolsPage toolManager;

  public CustomToolDialog(CustomToolsPage toolManager, CustomTool tool)
  {
    // createDefaultOkButton supplies okButton, whose action is replaced further down.
    super(false);
    setTitle(localize(tool == null ? "TITLE_ADD_CUSTOM_TOOL" : "TITLE_EDIT_CUSTOM_TOOL"));
    setIcon(tool == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
    setMessage("MSG_CUSTOM_TOOL_DIALOG", 500);
    setButtons(createDefaultOkButton(), createCancelButton());

    this.toolManager = toolManager;
    this.customTool = tool;
    // The customization starts as whatever toolManager.getNameFor returns for this tool; this call
    // is made for a new (null) tool as well. toolManager.setNameFor stores it back on OK.
    customizationJson = toolManager.getNameFor(tool);

    nameField = createTextField(tool == null ? "" : tool.getName(), 250, true);
    toolChooser = new ToolChooser(tool == null ? Enums$Tool.LINE_TOOL : tool.getBaseTool());
    color1Picker = createColorButton(tool == null ? UIUtil.defaultColor1() : tool.getColor1());
    color2Picker = createColorButton(tool == null ? UIUtil.defaultColor2() : tool.getColor2());
    color3Picker = createColorButton(tool == null ? UIUtil.defaultColor3() : tool.getColor3());
    color4Picker = createColorButton(tool == null ? UIUtil.defaultColor4() : tool.getColor4());
    customizeButton = createButton("BTN_CUSTOMIZE", e -> {
      // The hidden chart is created on the first Customize click and then reused. It is configured
      // with the first entry of MWInstrument.getAll().
      if (drawingEditor == null) {
        drawingEditor = new PriceGraph(new GraphModel(Enums$Graph.PRICE));
        drawingEditor.setSettingsModel(new ChartSettingsModel(MWInstrument.getAll().get(0)));
      }
      String dd = ((Enums$Tool)toolChooser.getSelection()).getComponent();
      ComponentFactory factory = ComponentLibrary.getComponent(dd);
      LineBasedComponent component = (LineBasedComponent)(factory == null ? null : factory.createComponent(drawingEditor));
      // A tool whose component name has no factory, or whose factory returns nothing, only logs a
      // warning, and the customization stays unchanged.
      if (component == null) {
        CommonUtil.logger.warning("CustomToolDialog::customizeBtn() component data not found: " + dd);
        return;
      }
      drawingEditor.addComponent(component);
      // Previously captured settings are applied, so the settings dialog opens with them instead
      // of the defaults.
      if (!CommonUtil.isEmpty(customizationJson)) {
        component.getDataModel().loadJSON(customizationJson);
      }
      component.getDataModel().setSource(null);
      ComponentSettingsDialog dialog = component.createPopupMenu();
      dialog.showAndWait();
      // Cancelling keeps the earlier customization JSON.
      if (dialog.isCancelled()) return;
      customizationJson = component.getDataModel().toJSON();
    });

    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, formLabel("LBL_NAME"), nameField);
    grid.addRow(row++, formLabel("LBL_BASE_TOOL"), toolChooser);
    grid.addRow(row++, formLabel("LBL_ICON_COLOR1"), color1Picker);
    grid.addRow(row++, formLabel("LBL_ICON_COLOR2"), color2Picker);
    grid.addRow(row++, formLabel("LBL_ICON_COLOR3"), color3Picker);
    grid.addRow(row++, formLabel("LBL_ICON_COLOR4"), color4Picker);
    grid.addRow(row++, createLabel(""), customizeButton);
    setContent(grid);

    okButton.setOnAction((e) -> {
      if (customTool == null) {
        // Only a new tool gets an id, formed from the "custom_tool;" prefix plus a generated id.
        // The base tool is fixed at that moment.
        customTool = new CustomTool("custom_tool;" + CommonUtil.generateId(), (Enums$Tool)toolChooser.getSelection());
      }
      customTool.setName(CommonUtil.trim(nameField.getText()));
      // A color equal to its default is stored as null, and only a changed color is stored as a
      // value. The same rule applies to all four colors.
      customTool.setColor1(CommonUtil.isEqual(color1Picker.getColor(), UIUtil.defaultColor1()) ? null : color1Picker.getColor());
      customTool.setColor2(CommonUtil.isEqual(color2Picker.getColor(), UIUtil.defaultColor2()) ? null : color2Picker.getColor());
      customTool.setColor3(CommonUtil.isEqual(color3Picker.getColor(), UIUtil.defaultColor3()) ? null : color3Picker.getColor());
      customTool.setColor4(CommonUtil.isEqual(color4Picker.getColor(), UIUtil.defaultColor4()) ? null : color4Picker.getColor());
      toolManager.setNameFor(customTool, customizationJson);
      closeDialog(false);
    });

    // A new base tool brings its icon's colors, changes which pickers are enabled, and drops the
    // customization JSON because that JSON described the previous tool's component.
    toolChooser.selectionProperty().addListener((e, oldValue, newValue) -> {
      Enums$Icon icon = (Enums$Icon)((ActionItem)newValue).getIcon();
      color1Picker.setColor(icon.getColor1());
      color2Picker.setColor(icon.getColor2());
      color3Picker.setColor(icon.getColor3());
      color4Picker.setColor(icon.getColor4());
      updateColorPickers();
      customizationJson = null;
    });
    // An existing tool's base tool cannot be changed; only new tools can choose one.
    toolChooser.setDisable(tool != null);
    setInitialFocus(nameField);
  }

  /**
   *  Returns the edited custom tool, or the one created when the dialog
   *  was confirmed.
   */
  public CustomTool getCustomTool() {
    return customTool;
  }

  @Override
  public void updateColorPickers()
  {
    super.updateColorPickers();
    Enums$Tool tool = (Enums$Tool)toolChooser.getSelection();
    // With no tool selected, only the inherited picker update runs and the enabled state of the
    // pickers is left alone.
    if (tool == null) return;
    Enums$Icon icon = (Enums$Icon)tool.getIcon();
    // A picker is disabled when the selected tool's icon does not support that color slot.
    color1Picker.setDisable(!icon.supportsColor1());
    color2Picker.setDisable(!icon.supportsColor2());
    color3Picker.setDisable(!icon.supportsColor3());
    color4Picker.setDisable(!icon.supportsColor4());
  }

  @Override
  public void destroy() {
    super.destroy();
    // The fields are null-checked and cleared after being destroyed, so calling destroy a second
    // time does nothing further.
    if (drawingEditor != null) drawingEditor.destroy();
    if (toolChooser != null) toolChooser.destroy();
    drawingEditor = null;
    toolChooser = null;
  }
}
