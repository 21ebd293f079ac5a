/*
 * Lists supported strategies in a sortable table, narrowed by a filter text and an entry-type
 * combo. Each key released in the filter field and each combo change rebuild the table items from
 * StudyFactory through applyFilter and matches. In choose mode the combo is hidden but still set
 * to auto entry, so only auto-entry strategies are listed. A double click or Enter on the table
 * fires OK, which stays disabled while nothing is selected.
 */
package export;

import com.melsanex.platform.databean.Columns$Strategy;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.TableConfig;

import app.ui.BaseDialog;
import app.datacontext.StudyFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class StrategyChooserDialog extends BaseDialog {
   public StrategyChooserDialog(boolean chooseMode) {
      super(true);
      // chooseMode decides the title and message, the combo's starting value, and whether the
      // combo is shown.
      setTitle(localize(chooseMode?"TITLE_CHOOSE_STRATEGY":"TITLE_ALL_STRATEGIES"));
      setIcon(Enums$Icon.STUDY);
      setMessage(chooseMode?"MSG_CHOOSE_STRATEGY":"MSG_ADD_STRATEGY", 800);
      setMinimumSize(500,300);
      // Import opens a separate ImportDialog; nothing here refills the table after it.
      setButtons(new ButtonBase[] {createDialogButton("BTN_OK", true), createExtraButton("BTN_IMPORT", false, (event)->{
         new ImportDialog().show(); 
      }), createCancelButton()});
      
      filterField = createTextField("", 300, false);
      typeCombo = createComboBox(new String[]{localize("LBL_ALL"), localize("LBL_AUTO_ENTRY"), 
            localize("LBL_MANUAL_ENTRY")}, chooseMode?localize("LBL_AUTO_ENTRY"):localize("LBL_ALL"));
      strategyTable = createTableView(-1, 400, false);
      
      TableConfig tc = new TableConfig(Columns$Strategy.ALL);
      tc.setDefaultSort(0, true);
      tc.configure(strategyTable);
      tc.configureSort(strategyTable);
      // The initial fill goes through applyFilter so the auto-entry default applies in choose mode.
      applyFilter();

      strategyTable.setOnMouseClicked((event)->{
         if (UIUtil.isDoubleClick(event)) {
            okButton.fire();
         }
      });
      strategyTable.setOnKeyReleased((event)->{
         if (event.getCode()==KeyCode.ENTER) {
            okButton.fire();         
         }
      });

      filterField.setOnKeyReleased((event) -> {
         // Down or Tab selects the first row and moves focus to the table, so a match can be
         // picked by keyboard. Any other key reapplies the filter, even when the text did not
         // change.
         if (event.getCode()==KeyCode.DOWN || event.getCode()==KeyCode.TAB) {
            strategyTable.getSelectionModel().select(0);
            strategyTable.requestFocus();
         }
         else applyFilter();
      });
      typeCombo.valueProperty().addListener((observable, oldValue, newValue) -> applyFilter());

      BorderPane main = new BorderPane(strategyTable);
      HBox hbox = createHBox(new Node[]{createLabel("LBL_FILTER"), filterField});
      if (!chooseMode) hbox.getChildren().addAll(new Node[] {createLabel("LBL_TYPE"), typeCombo});
      hbox.setPadding(createInsets(0,0,10,0));
      main.setTop(hbox);
      setContent(main);
      setUpdateAction(()->okButton.setDisable(CommonUtil.isEmpty((Collection)strategyTable.getSelectionModel().getSelectedItems())));
      // A change of the selection runs the update above, so choosing a strategy enables OK.
      trackChanges(strategyTable);

      setInitialFocus((Node) filterField);
   }

   /**
    * An empty filter combined with a blank or All type takes a short path that shows every
    * strategy without calling matches; otherwise each strategy is tested. The type is compared
    * with freshly localized labels, which match because the combo was filled from the same keys.
    */
   private void applyFilter() {
      List<StudyInfo> allStudies = StudyFactory.getSupportedStrategies();
      String filterText = filterField.getText();
      String type = (String)typeCombo.getValue();
      if (CommonUtil.isBlank(filterText) && (CommonUtil.isBlank(type) || type.equals(localize("LBL_ALL")))) {
         strategyTable.getItems().setAll(allStudies);
         return;
      }
      List<StudyInfo> list = new ArrayList<>();
      for (StudyInfo e : allStudies) {
         if (matches(e, filterText, type))
            list.add(e);
      }
      strategyTable.getItems().setAll(list);
   }
   
   /**
    * A filter of one or two characters must begin the name, graph label or tab name. From three
    * characters on, it may appear anywhere in the name or graph label, but it must still begin the
    * tab name. For example, "EMA" matches a name "Triple EMA", while "EM" does not, since the name
    * does not start with it.
    */
   private boolean matches(StudyInfo study, String filter, String type) {
      if (!CommonUtil.isBlank(filter)) {
         if (filter.length()<3) {
            if (!(CommonUtil.startsWith(study.getName(), filter, true) || 
                  CommonUtil.startsWith(study.getGraphLabel(), filter, true) ||
                  CommonUtil.startsWith(study.getTabName(), filter, true)))
               return false;
         }
         else if (CommonUtil.indexOf(study.getName(), filter)<0 && 
                  CommonUtil.indexOf(study.getGraphLabel(), filter)<0 &&
                  !CommonUtil.startsWith(study.getTabName(), filter, true))
            return false;
      }
      // For a specific type, a strategy passes only if it has the matching flag. One that is both
      // manual and auto entry passes either choice, and one with neither flag fails both.
      if (!CommonUtil.isBlank(type) && !CommonUtil.isEqual(type, localize("LBL_ALL"))) {
         if (study.isManualEntry() && CommonUtil.isEqual(type, localize("LBL_MANUAL_ENTRY")))
            return true;
         if (study.isSupportsAutoEntry() && CommonUtil.isEqual(type, localize("LBL_AUTO_ENTRY")))
            return true;
         return false;
      }
      return true;
   }

   /**
    * Returns the selection model's live list, so the contents reflect the selection at the moment
    * the list is read, not a copy.
    */
   public List getSelectedStrategies() { 
      return strategyTable.getSelectionModel().getSelectedItems(); 
   }

   /** The chosen strategies, as getSelectedStrategies. */
   public List getSelectedItems() { return getSelectedStrategies(); }

   private TextField filterField;
   private ComboBox typeCombo;
   private TableView strategyTable;
}
