/*
 * Collects a name and a description for a new exchange. OK builds an Exchange from both trimmed
 * texts and closes the dialog, and getExchange hands it back; it stays null when the dialog closes
 * any other way.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Exchange;

import app.ui.BaseDialog;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class AddExchangeDialog extends BaseDialog {
   public AddExchangeDialog() {
      super(UIUtil.getMainWindow());
      setTitle(localize("TITLE_ADD_EXCHANGE"));
      setMessage("MSG_ADD_EXCHANGE", 425);
      // The name field is kept as a field because updateButtons reads it, while the description
      // field is only needed inside the OK handler.
      nameField = createField("", true);
      TextField descField = createField("", false);
      setButtons(new ButtonBase[]{createOkButton((event) -> {
         // Both texts are trimmed first, so an entry of " NYSE " is passed on as "NYSE".
         exchange = Exchange.get(CommonUtil.trim(nameField.getText()), CommonUtil.trim(descField.getText()));
         closeDialog(false);
      }), createCancelButton()});
      GridPane pane = createGridPane();
      int row = 0;
      pane.addRow(row++, new Node[]{createLabel("LBL_NAME"), nameField});
      pane.addRow(row++, new Node[]{createLabel("LBL_DESC"), descField});
      setContent(pane);
      setInitialFocus((Node)nameField);
   }
   
   @Override
   public void updateButtons() {
      // OK stays disabled while the trimmed name is blank, so a name of only spaces cannot be
      // submitted; the description may be left empty.
      okButton.setDisable(CommonUtil.isBlank(CommonUtil.trim(nameField.getText())));
   }
   
   public Exchange getExchange() {
      return exchange;
   }

   private TextField nameField;
   private Exchange exchange;
}
