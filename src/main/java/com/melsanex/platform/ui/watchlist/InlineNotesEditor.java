/*
 * Edits an instrument's notes in place. Clicking a cell opens a text field in a pop-up placed over
 * that cell, and the text is saved to the instrument when Enter is pressed or the field loses
 * focus. Escape or scrolling the table closes the pop-up without saving. notesField is non-null
 * only while the pop-up is showing, and commitEdit and cancelEdit both reset it, so a second close
 * does nothing.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.WLTicker;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.ui.table.CellHit;
import com.melsanex.platform.ui.table.TableCell2;

import app.ui.Refreshable;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;

class InlineNotesEditor extends TableCell2 implements Refreshable
{
  InlineNotesEditor(TableColumnInfo col)
  {
    super(col);
  }
  
  @Override
  public void onScroll(ScrollEvent event) 
  {
    cancelEdit();
  }

  @Override
  public void onClick(CellHit clicked)
  {
    // Clicks on anything other than a WLTicker row are ignored.
    if (!(clicked.getValue() instanceof WLTicker)) return;
    WLTicker tkr = (WLTicker)clicked.getValue();
    // The row is remembered so that commitEdit can fetch the instrument again when the edit ends.
    ticker = tkr;
    LiveTicker base = tkr.getTicker();
    if (base == null) return;
    MWInstrument inst = base.getInstrument();
    
    notesField = new TextField(CommonUtil.emptyIfNull(inst.getNotes()));
    notesField.setStyle(" -fx-padding-top: 3; -fx-padding-bottom: 3; -fx-background-color: transparent;");
    // Losing focus, for example by clicking elsewhere, commits the text instead of discarding it.
    notesField.focusedProperty().addListener((obs, oldV, newV) -> 
    { 
      if (!(newV)) 
        commitEdit();  
    });
    notesField.addEventFilter(KeyEvent.KEY_RELEASED, new NotesKeyHandler(this));
    notesField.setPrefSize(clicked.getWidth(), clicked.getHeight());
    // All existing text is selected, so typing replaces the current notes.
    notesField.selectAll();
    MouseEvent me = clicked.getEvent();
    HBox b = hbox(notesField);
    b.setStyle("-fx-background-radius: 2; -fx-background-color: rgba(60, 60, 60, 1);");
    b.setPrefSize(clicked.getWidth(), clicked.getHeight());
    b.setMaxSize(clicked.getWidth(), clicked.getHeight());
    // Converts the cell's corner to screen coordinates by subtracting the mouse's offset inside
    // the cell from its screen position. Example: screenX 500, event x 130 and cell x 100 give a
    // pop-up x of 470.
    ownerWindow().showPopup(b, me.getScreenX() - (me.getX() - clicked.getX()), me.getScreenY() - (me.getY() - clicked.getY()));
    // Focus is requested on a later pass, after the pop-up has been shown, so the field receives
    // the keystrokes.
    UIUtil.requestFocusLater(notesField);
  }

  public void commitEdit() 
  {    
    if (notesField == null || ticker == null) return;
    LiveTicker base = ticker.getTicker();
    if (base == null)
    return;
    MWInstrument inst = base.getInstrument();
    
    String notes = notesField.getText();
    notes = CommonUtil.trim(notes);
    // Text that is blank after trimming is stored as null, which clears the notes.
    if (CommonUtil.isNullOrEmpty(notes))
      notes = null;
    inst.setNotes(notes);
    WatchLists.notifyAllUpdated(inst.getKey());
    
    // notesField is cleared before the pop-up is hidden, so a focus-lost event caused by hiding
    // finds it null and returns without committing twice.
    notesField = null;    
    ownerWindow().hidePopup();
  }
  
  public void cancelEdit() 
  {
    if (notesField == null) return;
    notesField = null;
    ownerWindow().hidePopup();
  }
  
  /** The inline table cell editor */
  TextField notesField;
  WLTicker ticker;
}
