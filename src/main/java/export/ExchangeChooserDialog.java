/*
 * Wraps an exchange picker with OK and Cancel. The getter and setter pass straight through to the
 * picker, and OK follows whether an exchange is picked.
 */
package export;

import com.melsanex.platform.databean.Exchange;

import app.ui.BaseDialog;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;

public class ExchangeChooserDialog extends BaseDialog {
   public ExchangeChooserDialog() {
      setTitle(localize("TITLE_CHOOSE_EXCHANGE"));
      setMessage("MSG_CHOOSE_EXCHANGE", 400);
      setButtons(new ButtonBase[] {createDefaultOkButton(true), createCancelButton()});

      exchangePicker = new ExchangeSelector();
      setContent(createHBox(new Node[] {createLabel("LBL_EXCHANGE"), exchangePicker}));
      
      // Any change of the picked exchange, including one made through setExchange, re-enables OK,
      // or disables it when the new value is null.
      exchangePicker.exchangeProperty().addListener((observable, old, value)->{
         okButton.setDisable(value==null);
      });
   }
   
   public Exchange getExchange() { return exchangePicker.getExchange(); }
   public void setExchange(Exchange ex) { exchangePicker.setExchange(ex); }

   private ExchangeSelector exchangePicker;
}
