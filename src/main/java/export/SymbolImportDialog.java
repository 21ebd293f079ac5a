/*
 * Offers the given symbols for import, either all of them through a checkbox that starts checked
 * or a subset picked from a list. OK copies the list selection only while import-all is unchecked.
 * getSelectedSymbols therefore stays empty after a cancel or with import-all checked, and
 * isImportAll tells which case applies.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;

public class SymbolImportDialog extends BaseDialog {
   public SymbolImportDialog(List symbols) {
      setTitle(localize("TITLE_CHOOSE_IMPORT_SYMBOLS"));
      setMessage("MSG_CHOOSE_IMPORT_SYMBOLS", 575);
      setIcon(Enums$Icon.IMPORT_DATA);
      setButtons(new ButtonBase[] {createOkButton((event)->{
         if (!importAllCheck.isSelected())
            selectedSymbols = new ArrayList(symbolList.getSelectionModel().getSelectedItems());
         closeDialog(false);
      }), createCancelButton()});
      
      // The label is localized with the symbol count, so 12 symbols put 12 into the message.
      importAllCheck = createCheckBox(localize("LBL_IMPORT_ALL_SYMBOLS", symbols.size()), true);
      symbolList = createListView(true);
      symbolList.setPrefHeight(scale(250));
      symbolList.getItems().setAll(symbols);
      VBox vbox = new VBox(getGap(), new Node[] {symbolList, importAllCheck});
      vbox.setAlignment(Pos.TOP_LEFT);
      setContent(vbox);
   }
   
   @Override
   public void updateButtons() {
      // While import-all is checked the list is disabled. With it unchecked, OK needs at least one
      // selected symbol.
      symbolList.setDisable(importAllCheck.isSelected());
      okButton.setDisable(!importAllCheck.isSelected() && CommonUtil.isEmpty((Collection)symbolList.getSelectionModel().getSelectedItems()));
   }

   public List getSelectedSymbols() { return selectedSymbols; }
   public boolean isImportAll() { return importAllCheck.isSelected(); }

   private ListView symbolList;
   private CheckBox importAllCheck;
   /**
    * Starts as an empty list, not null, so callers get an empty list when OK did not copy a
    * selection.
    */
   private List selectedSymbols = new ArrayList();
}
