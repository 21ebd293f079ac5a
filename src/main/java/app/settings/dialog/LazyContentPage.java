/*
 * A form page whose content pane comes from a factory. The pane is created on the first build or
 * content request and then reused. Saving and change checks go to that pane instead of to bound
 * controls.
 */
package app.settings.dialog;

import app.ui.BasePane;

public class LazyContentPage extends FormPage {
  
  private ContentFactory factory;
  private BasePane content;
  
  public LazyContentPage(TabDialog dialog, String title, String subtitle, ContentFactory factory) {
    super(dialog, title, subtitle);
    this.factory=factory;
  }

  @Override
  public void runCallback() {
    // This needs the content to exist already. TabDialog.showCurrentPage calls initialize, which
    // builds it, before calling this.
    content.refresh();
  }

  @Override
  protected void buildContent() {
    if(content==null && factory!=null)
      content=factory.create();
    setCenter(content);
  }

  public BasePane getContent() { 
    if(content!=null) return content;
    if(factory!=null) content=factory.create();
    return content;
  }
  
  @Override
  protected void saveChanges() {
    if(content!=null) content.save();
  }

  @Override
  protected boolean hasChanges() {
    return (content==null) ? false : content.isModified();
  }

}
