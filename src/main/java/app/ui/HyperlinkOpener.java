/*
 * Listener that passes an activated hyperlink's address to UpdateUtilityFrame.openUrl; entered and
 * exited events do nothing.
 */
package app.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkOpener implements HyperlinkListener {
 
  HyperlinkOpener(UpdateUtilityFrame frame) {
   
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      UpdateUtilityFrame.openUrl(e.getURL().toString());
    }
  }
}
