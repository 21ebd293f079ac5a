package app.ui.dialogs;

import app.accounts.AccountSelector;
import app.drawing.ChartLabelSettings;
import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.service.ServiceManager;

import fonts.FontSettings;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Edits how one chart label is drawn: its prefix, outline, fill and border colors, text color and
 * font (the theme's label color and the chart label font unless set), and, for the kinds that use
 * them, the account it follows and its period. The label is changed only when OK is pressed.
 */
public class LabelSettingsDialog extends BaseDialog {
  private final ChartLabelSettings label;
  private final TextField prefixField;
  private final ComboBox outlineBox;
  private final CheckBox fillBox, defaultTextColorBox, defaultFontBox;
  private final ColorMenuButton2 fillColorButton, borderColorButton, textColorButton;
  private final FontInfoPicker fontPicker;
  private AccountSelector accountSelector;
  private Spinner periodSpinner;

  public LabelSettingsDialog(ChartTheme theme, ChartLabelSettings label) {
    super(false);
    this.label = label;
    setTitle(localize("TITLE_LABEL_SETTINGS"));
    setMessage("MSG_LABEL_SETTINGS", 400);

    prefixField = createField(label.getPrefix(), false);
    outlineBox = createComboBox(Enums$OutlineStyle.values(), label.getOutline());
    fillBox = createCheckBox("LBL_FILL", label.isFill());
    fillColorButton = createColorPicker(label.getFillColor());
    borderColorButton = createColorPicker(label.getBorderColor());
    defaultTextColorBox = createCheckBox("LBL_DEFAULT", label.isDefaultTextColor());
    java.awt.Color text = label.getTextColor();
    if (text == null && theme != null) text = theme.CHART_LABEL_TEXT;
    textColorButton = createColorPicker(text);
    defaultFontBox = createCheckBox("LBL_DEFAULT", label.isDefaultFont());
    fontPicker = new FontInfoPicker(label.isDefaultFont() ? FontSettings.getChartLabelFont() : label.getFont());

    GridPane pane = createGridPane();
    int row = 0;
    pane.addRow(row++, new Node[]{createLabel("LBL_PREFIX"), prefixField});
    pane.addRow(row++, new Node[]{createLabel("LBL_OUTLINE"), createRow(outlineBox, borderColorButton)});
    pane.addRow(row++, new Node[]{createLabel("LBL_FILL"), createRow(fillBox, fillColorButton)});
    pane.addRow(row++, new Node[]{createLabel("LBL_TEXT_COLOR"), createRow(defaultTextColorBox, textColorButton)});
    pane.addRow(row++, new Node[]{createLabel("LBL_FONT"), createRow(defaultFontBox, fontPicker)});
    if (label.getType().supportsAccountID()) {
      accountSelector = new AccountSelector();
      Account acct = CommonUtil.isEmpty(label.getAccountId()) ? null : ServiceManager.findAccount(label.getAccountId());
      if (acct != null) accountSelector.accountProperty().set(acct);
      pane.addRow(row++, new Node[]{createLabel("LBL_ACCOUNT"), accountSelector});
    }
    if (label.getType().supportsPeriod()) {
      periodSpinner = createSpinner(label.getPeriod(), 1, 1000, 1);
      pane.addRow(row++, new Node[]{createLabel("LBL_PERIOD"), periodSpinner});
    }
    setContent(pane);

    onChange(() -> {
      fillColorButton.setDisable(!fillBox.isSelected());
      textColorButton.setDisable(defaultTextColorBox.isSelected());
      fontPicker.setDisable(defaultFontBox.isSelected());
    });

    setButtons(new ButtonBase[]{createOkButton((event) -> {
      applyChanges();
      closeDialog(false);
    }), createCancelButton()});
  }

  private void applyChanges() {
    label.setPrefix(prefixField.getText());
    label.setOutline((Enums$OutlineStyle)outlineBox.getValue());
    label.setFill(fillBox.isSelected());
    label.setFillColor(fillColorButton.getAwtColor());
    label.setBorderColor(borderColorButton.getAwtColor());
    label.setDefaultTextColor(defaultTextColorBox.isSelected());
    label.setTextColor(textColorButton.getAwtColor());
    label.setDefaultFont(defaultFontBox.isSelected());
    if (!defaultFontBox.isSelected()) label.setFont(fontPicker.getFont());
    if (accountSelector != null) {
      Account acct = accountSelector.getAccount();
      label.setAccountId(acct == null ? null : acct.getAccountID());
    }
    if (periodSpinner != null) label.setPeriod(CommonUtil.toInt(periodSpinner.getValue()));
  }
}
