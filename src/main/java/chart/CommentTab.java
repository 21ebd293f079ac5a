/*
 * Edits a comment's text in a multi-line text area that is not bound to any property. Changes are
 * found by comparing the area with the stored text, and the text is written back after saving.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;

import javafx.scene.control.TextArea;

class CommentTab extends FormPage {
  final CommentPanel panel;

  public CommentTab(CommentPanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_COMMENT");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    TextArea area = createTextArea(CommonUtil.nullToEmpty(panel.getSettings().getComment().getText()), true);
    addRowNode(area);
    
    setModifiable(() -> {
      return !CommonUtil.equals((Object)area.getText(), (Object)panel.getSettings().getComment().getText());
    });
    
    // Since the area has no bound property, its text reaches the comment only through this
    // after-save hook.
    setAfterSaveListener(() -> {
      panel.getSettings().getComment().setText(area.getText());
    });
  }
}
