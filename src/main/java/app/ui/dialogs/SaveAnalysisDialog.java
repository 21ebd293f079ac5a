/*
 * Builds the dialog that saves a graph's analysis under a name, listing the instrument's stored
 * analyses so one can be picked, overwritten or deleted. The constructor sets up the name field,
 * the table filled from AnalysisDirectory, and the handlers for save, delete and discard. Saving
 * an untitled analysis renames it in place, writes it, registers its model and refreshes the
 * loaded figures. Saving an existing analysis writes a copy under the new name and reloads the
 * graph with that copy's model. Callers read isSaved afterwards.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Analysis;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.draw.CompositeGraph;

import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import app.ui.BaseDialog;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

public class SaveAnalysisDialog extends BaseDialog  
{
  private Button saveButton;
  private TextField nameField;
  /**
   * Set to true only when an untitled analysis is written without error; the existing-analysis
   * path never sets it.
   */
  private boolean saved = false;

  public SaveAnalysisDialog(CompositeGraph graph)
  {
    MWInstrument instr = graph.getInstrument();
    AnalysisModel m = graph.getAnalysis();
    
    setTitle(localize(m.isUntitled() ? "TITLE_SAVE_UNTITLED_ANALYSIS" : "TITLE_SAVE_ANALYSIS_AS", instr.getSymbolDisplay()));
    setIcon(Enums$Icon.SAVE_AS);

    setMessage(m.isUntitled() ? "MSG_SAVE_UNTITLED_ANALYSIS" : "MSG_SAVE_ANALYSIS_AS", 500);
    
    saveButton = createButton("BTN_SAVE", true);
    var deleteButton = createButton("BTN_DELETE", true);
    var discardButton = createSimpleButton("BTN_DISCARD");
    
    resetButtonBar();
    // Discard is offered only for untitled analyses, so the user can close without keeping the
    // unsaved work.
    if (m.isUntitled()) setButtons(new ButtonBase[] { saveButton, deleteButton, discardButton, cancelButton });
    else setButtons(new ButtonBase[] { saveButton, deleteButton, cancelButton } );
    
    nameField = createTextField("", 300, true);
    UIUtil.setEnterAction(nameField, saveButton);
    UIUtil.setEscapeAction(nameField, cancelButton);
    trackChanges(nameField);
    
    if (!m.isUntitled()) nameField.setText(m.getAnalysis().getName());      // show the name for an existing analysis

    final TableView<AnalysisInfo> tbl = createTable(500, 225, true);
    tbl.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    var conf = new TableConfig(Columns$Analysis.ALL);
    conf.configure(tbl);
    tbl.getItems().setAll(AnalysisDirectory.getInfos(instr));
    
    var p = createGridPane();
    int row = 0;
    p.addRow(row++, createLabel("LBL_NAME"), nameField);
    p.add(tbl, 0, row, 3, 1);
    setContent(p);
    
    
    // Handlers
    tbl.getSelectionModel().selectedItemProperty().addListener((v, o, n) -> {
      int num = tbl.getSelectionModel().getSelectedItems().size();
      // The name is copied into the field only for a single selection, so with several rows
      // selected the typed name stays; Delete is enabled whenever anything is selected.
      if (num == 1) nameField.setText(n.getName());
      deleteButton.setDisable(num == 0);  
    });
    // A primary-button double click fires Save with the name the row selection just put in the
    // field.
    tbl.setOnMousePressed(e -> {
      if (e.isPrimaryButtonDown() && e.getClickCount() == 2) {
        saveButton.fire();
      }
    });

    
    saveButton.setOnAction(e -> {
      // The normalized text is used both for the overwrite check and as the stored name.
      var newName = CommonUtil.normalize(nameField.getText());
      var names = AnalysisDirectory.getNames(instr);
      if (names.contains(newName)) {  // check for overwrite
        var msg = new MessagePane(MessagePane.Type.CONFIRM_CANCEL, "TITLE_OVERWRITE_EXISTING_ANALYSIS", localize("MSG_OVERWRITE_EXISTING_ANALYSIS", newName), 550);
        showPane(msg);
        // Dismissing the confirmation closes the whole dialog without saving, Cancel returns to
        // the dialog so another name can be chosen, and confirming falls through to the overwrite.
        if (msg.isDismissed()) {
          closeDialog(false);
          return;
        }
        if (msg.isCancelled()) 
          return;
      }

      // Save untitled analysis
      if (m.isUntitled()) {
        var analysis = m.getAnalysis();  
        try {
          // The name is set before saving and writing, so the analysis is stored under the new
          // name.
          analysis.setName(newName);
          m.save(graph);
          AnalysisDirectory.write(analysis, true);
          AnalysisCache.registerModel(m);
          for (var fig : (List<CompositeGraph>)m.getSelectedFigures()) {
            // Figures that are not loaded are skipped, so only displayed figures get an update.
            if (!fig.isLoaded()) {
              continue;
            }  //skip figures that have not been loaded
            fig.scheduleUpdate();
            fig.getListener().refresh();
          }
          graph.rebindSaveable();
          saved = true;
        } 
        catch (MWException ex) { 
          showError("TITLE_ERROR_SAVE_ANALYSIS", ex.getMessage());  
        }
        // The dialog closes even after an error, in which case saved stays false.
        closeDialog(false);
        return;
      }
      
      try {
        // For an existing analysis, the original is kept and a new Analysis takes the graph's
        // current data, which updateData refreshes before it is copied.
        Analysis n = new Analysis(newName, m.getInstrument());
        m.updateData(graph);
        n.setData(m.getAnalysis().getData());
        // The flag is false when the name already existed, for example when a stored analysis is
        // named "Trend" and the user confirms overwriting it.
        AnalysisDirectory.write(n, !names.contains(newName));
        var model = AnalysisCache.getOrCreateModel(n);
        var br = graph.getBarSize();
        var listener = graph.getListener();
        // The graph is removed and reloaded at the same bar size, so the display switches to the
        // model of the saved copy.
        listener.removeGraph(graph);
        listener.loadAnalysis(model, br, false);
      }
      catch (MWException ex) { 
        showError("TITLE_ERROR_SAVE_ANALYSIS", ex.getMessage());  
      }
      catch (Exception ex) { 
        ex.printStackTrace();  
      }
      closeDialog(false);
    });

    deleteButton.setOnAction(e -> {
      var items = tbl.getSelectionModel().getSelectedItems();
      // Primary analyses are left out of the message as well as the deletion, so the listed names
      // match what is removed.
      String analyses = "\r\n";
      for (var info : items) {
        if (info.isPrimary()) continue;
        analyses += info.getName()+"\r\n";
      }
      showConfirm("TITLE_DELETE_ANALYSIS", localize("MSG_DELETE_ANALYSIS", analyses), (e1) -> {
        for (var info : items) {
          if (info.isPrimary()) continue;   // can't delete the primary analysis
          AnalysisCache.deleteAnalysisByInfo(info);
        }
        // The table is reloaded from the directory so that deleted rows disappear.
        tbl.getItems().setAll(AnalysisDirectory.getInfos(graph.getInstrument()));
      });
    });

    discardButton.setOnAction(e -> {
      saved = false;
      closeDialog(false);
    });

    setFocusNode(nameField);
  }

  public boolean isSaved() { return saved; } 

  @Override
  public void refreshState() {
    // Save stays disabled while the name field is empty.
    saveButton.setDisable(CommonUtil.isEmpty(nameField.getText()));
    super.refreshState();
  }
}
