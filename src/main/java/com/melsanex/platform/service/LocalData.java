package com.melsanex.platform.service;

import com.melsanex.common.util.Callback2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The files on this machine an instrument's bars are read from (see LocalDataFile), saved with the
 * workspace.
 */
class LocalData implements Callback2 {
  private final List<LocalDataFile> files = Collections.synchronizedList(new ArrayList<>());

  LocalData() {}

  LocalData(JSONObject json) {
    JSONArray arr = json.getJSONArray("files");
    JSONArray times = json.has("processed") ? json.getJSONArray("processed") : null;
    for (int i = 0; arr != null && i < arr.length(); i++) {
      long processed = times != null && i < times.length() ? times.getLong(i) : 0;
      files.add(new LocalDataFile(arr.getString(i), processed));
    }
  }

  /** Adds the file, replacing a file of the same path. */
  void addFile(LocalDataFile file) {
    synchronized (files) {
      files.removeIf(f -> f.getFile().equals(file.getFile()));
      files.add(file);
    }
  }

  List getFiles() {
    synchronized (files) {
      return new ArrayList<>(files);
    }
  }

  @Override
  public List getNVPs() {
    List<String> specs = new ArrayList<>();
    List<Long> processed = new ArrayList<>();
    for (LocalDataFile f : (List<LocalDataFile>) getFiles()) {
      specs.add(f.toString());
      processed.add(f.getLastProcessed(f.getBarSize()));
    }
    List list = new ArrayList();
    list.add(nvp("files", specs));
    list.add(nvp("processed", processed));
    return list;
  }
}
