package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.io.File;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;

/** A file, chosen with a file chooser. */
public class FileDescriptor extends SettingDescriptor
{
  public FileDescriptor(String id, String label, File defaultValue)
  {
    super(id, label, defaultValue);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    File f = settings.getFile(getId());
    TextField path = new TextField(f == null ? "" : f.getAbsolutePath());
    path.setEditable(false);
    Button browse = new Button("...");
    browse.setOnAction(e -> {
      FileChooser fc = new FileChooser();
      File cur = settings.getFile(getId());
      if (cur != null && cur.getParentFile() != null) fc.setInitialDirectory(cur.getParentFile());
      File chosen = fc.showOpenDialog(browse.getScene() == null ? null : browse.getScene().getWindow());
      if (chosen == null) return;
      path.setText(chosen.getAbsolutePath());
      settings.set(getId(), chosen);
    });
    HBox box = new HBox(4, path, browse);
    box.setDisable(readOnly);
    return box;
  }
}
