/*
 * Asks for a price label's text, pre-filled with the given text, behind OK and Cancel buttons;
 * getPrice reads the field.
 */
package app.ui.dialogs;

import app.ui.BaseDialog;

import javafx.scene.control.TextField;

public class PriceLabelDialog extends BaseDialog
{
  public PriceLabelDialog(String text)
  {
    setTitle(translate("TITLE_PRICE_LABEL_TEXT"));
    setMessage("MSG_PRICE_LABEL_TEXT", 350);
    addButtons(createOkButton(), createCancelButton());
    priceField = createInputField(text, true);
    priceField.setPrefWidth(scale(250));
    setContent(createRow(createFieldLabel("LBL_LABEL"), priceField));
    focusOn(priceField);
  }

  public String getPrice() { return priceField.getText(); }

  /**
   * The constructor replaces this field with the one createInputField returns.
   */
  private TextField priceField = new TextField();
}
