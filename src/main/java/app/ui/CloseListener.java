/*
 * Swing action that hides the update frame and then disposes it, releasing its native window
 * resources.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
  final UpdateUtilityFrame frame;
  
  CloseListener(UpdateUtilityFrame frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.setVisible(false);
    frame.dispose();
  }
}
