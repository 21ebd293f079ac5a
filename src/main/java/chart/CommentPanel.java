/*
 * Settings dialog for a comment component that always uses a CommentTab as its general tab.
 */
package chart;

import annotations.CommentComponent;

public class CommentPanel extends ComponentSettingsDialog {
  
  public CommentPanel(CommentComponent comment) {
    super(comment);
  }

  @Override
  protected void createTabs() {
    generalTab = new CommentTab(this, this);
  }
}
