package com.melsanex.platform.common;

import app.events2.OrderListener;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ConnectionListener2;
import com.melsanex.platform.service.srvc.ConnectionService;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.json.JSONObject;

/**
 * <p>The sounds of the platform: one sound file for each order event (created, modified,
 * cancelled, rejected, filled, partially filled), for connecting and disconnecting, and for
 * alerts; all can be turned off.</p>
 * It listens to the orders and connections it is registered with and plays the matching file.
 * The choices are kept in sounds.json in the workspace. Files are played with Java Sound (WAV,
 * AIFF, AU); the preset sound is media/alert.wav of the installation.
 */
public final class WaveNode implements OrderListener, ConnectionListener2
{
  private static final WaveNode instance = new WaveNode();
  private static final SoundPlayer player = new SoundPlayer();

  public static WaveNode getInstance() { return instance; }
  public static SoundPlayer getSoundPlayer() { return player; }

  /** The name of the file the sound choices are kept in */
  public static final String FILE_NAME = "sounds.json";

  private WaveNode() { load(); }

  /** Plays sound files */
  public static final class SoundPlayer
  {
    private SoundPlayer() {}

    /** Plays the file in the background (nothing for null, a missing file, or while sounds are off) */
    public void playSoundFile(File f) {
      if (f == null || !f.isFile() || instance.soundsDisabled) return;
      Thread t = new Thread(() -> play(f), "sound");
      t.setDaemon(true);
      t.start();
    }

    /** Plays the installation's preset alert sound */
    public void playPresetSound() { playSoundFile(new File(Workspace.getMediaDir(), "alert.wav")); }

    private static void play(File f) {
      try (AudioInputStream in = AudioSystem.getAudioInputStream(f)) {
        Clip clip = AudioSystem.getClip();
        clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
        clip.open(in);
        clip.start();
      }
      catch (Exception ex) {
        CommonUtil.log.warning("WaveNode: unable to play " + f + ": " + ex);
      }
    }
  }

  // ------------------------------------------------------------------ events

  @Override public void orderCreated(MWOrder order) { if (!order.isNew()) player.playSoundFile(orderCreatedSound); }
  @Override public void orderModified(MWOrder order) { player.playSoundFile(orderModifiedSound); }
  @Override public void orderFilled(MWOrder order) { player.playSoundFile(order.isFilled() ? orderFilledSound : orderPartiallyFilledSound); }
  @Override public void orderCancelled(MWOrder order) { player.playSoundFile(orderCancelledSound); }
  @Override public void orderRejected(MWOrder order) { player.playSoundFile(orderRejectedSound); }

  @Override public void connected(ConnectionService service) { player.playSoundFile(connectedSound); }
  @Override public void onStatus(ConnectionService service, String status) {
    if (status != null && status.toLowerCase().contains("disconnect")) player.playSoundFile(disconnectedSound);
  }

  /** Plays the alert sound */
  public void playAlert() { player.playSoundFile(alertSound); }

  // ------------------------------------------------------------------ choices

  public boolean isSoundsDisabled() { return soundsDisabled; }
  public void setSoundsDisabled(boolean b) { soundsDisabled = b; save(); }
  public File getOrderCreatedSound() { return orderCreatedSound; }
  public void setOrderCreatedSound(File f) { orderCreatedSound = f; save(); }
  public File getOrderModifiedSound() { return orderModifiedSound; }
  public void setOrderModifiedSound(File f) { orderModifiedSound = f; save(); }
  public File getOrderCancelledSound() { return orderCancelledSound; }
  public void setOrderCancelledSound(File f) { orderCancelledSound = f; save(); }
  public File getOrderRejectedSound() { return orderRejectedSound; }
  public void setOrderRejectedSound(File f) { orderRejectedSound = f; save(); }
  public File getOrderFilledSound() { return orderFilledSound; }
  public void setOrderFilledSound(File f) { orderFilledSound = f; save(); }
  public File getOrderPartiallyFilledSound() { return orderPartiallyFilledSound; }
  public void setOrderPartiallyFilledSound(File f) { orderPartiallyFilledSound = f; save(); }
  public File getConnectedSound() { return connectedSound; }
  public void setConnectedSound(File f) { connectedSound = f; save(); }
  public File getDisconnectedSound() { return disconnectedSound; }
  public void setDisconnectedSound(File f) { disconnectedSound = f; save(); }
  public File getAlertSound() { return alertSound; }
  public void setAlertSound(File f) { alertSound = f; save(); }

  private static File file(JSONObject j, String key) {
    String s = j.str(key, null);
    return CommonUtil.isBlank(s) ? null : new File(s);
  }

  /** Reads the sound choices of the workspace */
  public synchronized void load() {
    loading = true;
    try {
      File f = Workspace.findFile(FILE_NAME);
      if (f == null || !f.isFile()) return;
      JSONObject j = new JSONObject(CommonUtil.readFile(f));
      soundsDisabled = j.is("disabled", false);
      orderCreatedSound = file(j, "orderCreated");
      orderModifiedSound = file(j, "orderModified");
      orderCancelledSound = file(j, "orderCancelled");
      orderRejectedSound = file(j, "orderRejected");
      orderFilledSound = file(j, "orderFilled");
      orderPartiallyFilledSound = file(j, "orderPartiallyFilled");
      connectedSound = file(j, "connected");
      disconnectedSound = file(j, "disconnected");
      alertSound = file(j, "alert");
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("WaveNode::load() " + ex);
    }
    finally {
      loading = false;
    }
  }

  private synchronized void save() {
    if (loading) return;
    JSONObject j = new JSONObject();
    j.put("disabled", soundsDisabled);
    put(j, "orderCreated", orderCreatedSound);
    put(j, "orderModified", orderModifiedSound);
    put(j, "orderCancelled", orderCancelledSound);
    put(j, "orderRejected", orderRejectedSound);
    put(j, "orderFilled", orderFilledSound);
    put(j, "orderPartiallyFilled", orderPartiallyFilledSound);
    put(j, "connected", connectedSound);
    put(j, "disconnected", disconnectedSound);
    put(j, "alert", alertSound);
    File dir = Workspace.findDir(FILE_NAME);
    if (dir != null) CommonUtil.writeFile(new File(dir, FILE_NAME), j.toString(2));
  }

  private static void put(JSONObject j, String key, File f) { if (f != null) j.put(key, f.getAbsolutePath()); }

  private boolean loading;
  private volatile boolean soundsDisabled;
  private volatile File orderCreatedSound, orderModifiedSound, orderCancelledSound, orderRejectedSound, orderFilledSound,
      orderPartiallyFilledSound, connectedSound, disconnectedSound, alertSound;
}
