/*
 * Key-release filter for the inline notes field: Escape cancels the edit, Enter commits it, and
 * other keys are left alone.
 */
package com.melsanex.platform.ui.watchlist;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

class NotesKeyHandler implements EventHandler<KeyEvent> 
{
  NotesKeyHandler(InlineNotesEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void handle(KeyEvent evt)
  {
    if (evt.getCode() == KeyCode.ESCAPE)
      editor.cancelEdit();
    if (evt.getCode() == KeyCode.ENTER)
      editor.commitEdit();
  }
  
  final InlineNotesEditor editor;
};
