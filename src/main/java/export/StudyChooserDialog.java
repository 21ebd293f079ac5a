/*
 * Lists supported studies in a sortable three-column table that can be narrowed by a filter text
 * and an overlay/signal combo. Each key released in the filter field and each combo change rebuild
 * the items from StudyFactory through applyFilter and matches. A double click or Enter fires OK,
 * which stays disabled while nothing is selected. multiSelect is handed to the table's creation in
 * inverted form.
 */
package export;

import com.melsanex.platform.databean.Columns$Study;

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
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class StudyChooserDialog extends BaseDialog {
   public StudyChooserDialog(boolean multiSelect) {
      super(true);
      setTitle(localize("TITLE_ALL_STUDIES"));
      setIcon(Enums$Icon.STUDY);
      setMessage("MSG_ADD_STUDY", 800);
      setMinimumSize(500,300);
      setButtons(new ButtonBase[] {createDialogButton("BTN_OK", true), createExtraButton("BTN_IMPORT", false, (event)->{
         new ImportDialog().show(); 
      }), createCancelButton()});
      
      filterField = createTextField("", 250, false);
      typeCombo = createComboBox(new String[]{localize("LBL_ALL"), localize("LBL_OVERLAY"), 
            localize("LBL_SIGNAL")}, localize("LBL_ALL"));
      // The table is built with the inverse of multiSelect; what that flag means is decided by
      // createTable.
      studyTable = createTable(!multiSelect);
      studyTable.setPrefHeight(scale(400));
      
      TableConfig tc = new TableConfig(Columns$Study.NAME, Columns$Study.OVERLAY, Columns$Study.SIGNAL);
      tc.setDefaultSort(0, true);
      tc.configure(studyTable);
      // Once the three configured columns exist, their preferred widths are bound to 66%, 17% and
      // 17% of the table width, so a 600-pixel table gives about 396, 102 and 102. The bindings
      // index columns 0 to 2, so they rely on exactly these three columns.
      tc.configureSort(studyTable);
      ((TableColumn)studyTable.getColumns().get(0)).prefWidthProperty().bind(studyTable.widthProperty().multiply(0.66));
      ((TableColumn)studyTable.getColumns().get(1)).prefWidthProperty().bind(studyTable.widthProperty().multiply(0.17));
      ((TableColumn)studyTable.getColumns().get(2)).prefWidthProperty().bind(studyTable.widthProperty().multiply(0.17));
      // The first fill skips applyFilter, which matches the combo's starting All value and the
      // empty filter.
      studyTable.getItems().setAll(StudyFactory.getSupportedStudies());

      studyTable.setOnMouseClicked((event)->{
         if (UIUtil.isDoubleClick(event)) okButton.fire();
      });
      studyTable.setOnKeyReleased((event)->{
         if (event.getCode()==KeyCode.ENTER) okButton.fire();
      });

      // Down or Tab selects the first row and focuses the table; any other key reapplies the
      // filter, even when the text did not change.
      filterField.setOnKeyReleased((event) -> {
         if (event.getCode()==KeyCode.DOWN || event.getCode()==KeyCode.TAB) {
            studyTable.getSelectionModel().select(0);
            studyTable.requestFocus();
         }
         else applyFilter();
      });
      
      
      typeCombo.valueProperty().addListener((observable, oldValue, newValue) -> applyFilter());

      BorderPane main = new BorderPane(studyTable);
      HBox hbox = createHBox(new Node[]{createLabel("LBL_FILTER"), filterField, createLabel("LBL_TYPE"), typeCombo});
      hbox.setPadding(createInsets(0,0,10,0));
      main.setTop(hbox);
      setContent(main);
      setUpdateAction(()->okButton.setDisable(CommonUtil.isEmpty((Collection)studyTable.getSelectionModel().getSelectedItems())));
      // A change of the selection runs the update above, so choosing a study enables OK.
      trackChanges(studyTable);

      setInitialFocus((Node) filterField);
   }

   /**
    * With an empty filter and a blank or All type, every study is shown without calling matches.
    * Otherwise, each study is kept only if matches accepts it. The type is compared with the same
    * localized labels that filled the combo.
    */
   private void applyFilter() {
      List<StudyInfo> allStudies = StudyFactory.getSupportedStudies();
      String filterText = filterField.getText();
      String type = (String)typeCombo.getValue();
      if (CommonUtil.isBlank(filterText) && (CommonUtil.isBlank(type) || type.equals(localize("LBL_ALL")))) {
         studyTable.getItems().setAll(allStudies);
         return;
      }
      List<StudyInfo> list = new ArrayList<>();
      for (StudyInfo e : allStudies) {
         if (matches(e, filterText, type))
            list.add(e);
      }
      studyTable.getItems().setAll(list);
   }
   
   /**
    * A filter of one or two characters must begin the name, graph label or tab name. Longer
    * filters may appear anywhere in the name or graph label, but must still begin the tab name.
    * For example, "RSI" matches a name "Smoothed RSI", while "RS" does not.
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
      // For a specific type, a study passes only if the matching flag is set. A study that is both
      // overlay and signal passes either choice, and one with neither flag fails both.
      if (!CommonUtil.isBlank(type) && !CommonUtil.isEqual(type, localize("LBL_ALL"))) {
         if (study.isOverlay() && CommonUtil.isEqual(type, localize("LBL_OVERLAY")))
            return true;
         if (study.isSignal() && CommonUtil.isEqual(type, localize("LBL_SIGNAL")))
            return true;
         return false;
      }
      return true;
   }

   /**
    * The selection model's live list is returned, so reading it later gives the selection at that
    * time.
    */
   public List getSelectedStudies() { 
      return studyTable.getSelectionModel().getSelectedItems(); 
   }

   /** The chosen studies */
   public List getSelectedItems() { return getSelectedStudies(); }

   private TextField filterField;
   private ComboBox typeCombo;
   private TableView studyTable;
}
