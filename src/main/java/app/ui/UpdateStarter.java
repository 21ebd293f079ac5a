package app.ui;

import javax.swing.WindowConstants;

/**
 * Builds and shows the update utility window; run on the Swing event thread.
 */
class UpdateStarter implements Runnable {

  @Override
  public void run() {
    UpdateUtilityFrame frame = new UpdateUtilityFrame();
    // The utility runs on its own, so closing its window ends it once the window is released.
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
