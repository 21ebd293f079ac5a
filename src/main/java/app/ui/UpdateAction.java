/*
 * Swing action for the Update button. It refuses to start while an instance of the application is
 * found running; otherwise it runs the updater with both buttons disabled and a wait cursor, then
 * reports either success or the exception message in a dialog.
 */
package app.ui;

import com.melsanex.platform.common.Updater;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

class UpdateAction implements ActionListener {
  final JButton updateButton;
  final JButton closeButton;
  final UpdateUtilityFrame frame;
  
  UpdateAction(UpdateUtilityFrame frame, JButton update, JButton close) {
    this.frame = frame;
    this.updateButton = update;
    this.closeButton = close;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // The check comes first, so a refusal leaves both buttons enabled.
      if (UpdateUtilityFrame.isAppRunning()) {
        JOptionPane.showMessageDialog(frame, "One or more instances of ChartDesk are currently active.\nPlease close these applications first.\n" +
            "If this problem persists, try rebooting your computer.", "Please Close ChartDesk", JOptionPane.WARNING_MESSAGE);
        return;
      }
      updateButton.setEnabled(false);
      closeButton.setEnabled(false);
      Cursor c = frame.getCursor();
      try {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Updater.runUpdate();
      } finally {
        frame.setCursor(c);
        closeButton.setEnabled(true);
      }
      JOptionPane.showMessageDialog(frame, "Update Complete!\n" +
          "You will need to restart ChartDesk to see the changes.\n\n" +
          "If there are issues with this update, you may need to download and install\n" +
          "the latest version from: http://www.chartdesk.example/download.htm", "Update Complete", JOptionPane.INFORMATION_MESSAGE);
    } catch (Exception ex) {
      updateButton.setEnabled(true);
      JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error Occurred!", JOptionPane.ERROR_MESSAGE);
    }
  }
}
