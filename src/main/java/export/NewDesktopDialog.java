/*
 * Asks for a desktop name in an editable combo box prefilled with the names of the existing
 * desktops, so the user can pick one or type a new one. OK and Manage both close the dialog but
 * pass different flags to closeWith, and Manage then opens a PriceScale window; getSelectedName
 * reads the trimmed combo value afterwards.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;

import app.ui.BaseDialog;

import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

public class NewDesktopDialog extends BaseDialog {
  private ComboBox desktopCombo;

  public NewDesktopDialog() {
    super(false);
    setTitle(translate("NEW_DESKTOP_TITLE"));
    setIcon(Enums$Icon.CHART);
    setMessage("MSG_NEW_DESKTOP", 400);
    Button ok = createButton("BTN_OK", true, e -> closeWith(false));
    setButtons(ok,
        createButton("BTN_MANAGE", e -> {
          closeWith(true);
          new PriceScale().show();
        }),
        createCancelButton());

    // The names are sorted after they are collected, so the list order does not depend on the
    // order in which DesktopWindow returns its desktops.
    List names = CommonUtil.toList();
    for(DesktopEntry desktop : DesktopWindow.getDesktops())
      names.add(desktop.getName());
    CommonUtil.sortList(names);

    desktopCombo = createEditableComboBox(names, "");
    configureField(desktopCombo.getEditor());
    // OK is enabled once a name is entered
    desktopCombo.getEditor().textProperty().addListener(o -> ok.setDisable(CommonUtil.isBlank(desktopCombo.getEditor().getText())));
    desktopCombo.setPrefWidth(scaled(250));
    HBox box = createRow(createLabel("LBL_NAME"), desktopCombo);
    box.setPadding(insets(10,0,0,20));
    setContent(box);
    setInitialFocus(desktopCombo.getEditor());
  }

  public String getSelectedName() {
    // The result is the trimmed combo value, so leading or trailing spaces typed into the editor
    // are dropped.
    return CommonUtil.trimmed((String)desktopCombo.getValue());
  }
}
