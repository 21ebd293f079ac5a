package com.melsanex.common;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.SvgIconPane;
import com.melsanex.common.ui.util.FXIcon;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

/**
 * Each constant names a set of up to four SVG layers, an intrinsic width and height used as the
 * source size, and optional per-layer colors; a null color falls back to a default.
 */
public enum Enums$Icon implements FXIcon {
  ;

  private List paths;
  private String path1;
  private String path2;
  private String path3;
  private String path4;
  private int width = 16;
  private int height = 16;
  private Color c1, c2, c3, c4;

  Enums$Icon(String path1) {
    this(path1, 16, 16);
  }

  Enums$Icon(String path1, int size) {
    this(path1, size, size);
  }

  Enums$Icon(String path1, int width, int height) {
    this.path1 = path1;
    this.width = width;
    this.height = height;
    // With a single path, getPaths holds one entry; the four-path constructor always adds four,
    // even for null paths.
    paths = new ArrayList<>();
    paths.add(UIUtil.svgPath(path1));
  }

  Enums$Icon(String path1, String path2) {
    this(path1, path2, null, null, 16, 16);
  }

  Enums$Icon(String path1, String path2, int size) {
    this(path1, path2, null, null, size, size);
  }

  Enums$Icon(String path1, Color c1) {
    // Colors are set after delegation because no color-taking constructor of the full form exists.
    this(path1);
    this.c1 = c1;
  }

  Enums$Icon(String path1, String path2, Color c1, Color c2) {
    this(path1, path2);
    this.c1 = c1;
    this.c2 = c2;
  }

  Enums$Icon(String path1, String path2, String path3, Color c1, Color c2, Color c3) {
    this(path1, path2, path3);
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
  }

  Enums$Icon(String path1, String path2, int width, int height) {
    this(path1, path2, null, null, width, height);
  }

  Enums$Icon(String path1, String path2, String path3) {
    this(path1, path2, path3, null, 16, 16);
  }

  Enums$Icon(String path1, String path2, String path3, int size) {
    this(path1, path2, path3, null, size, size);
  }

  Enums$Icon(String path1, String path2, String path3, int width, int height) {
    this(path1, path2, path3, null, width, height);
  }

  Enums$Icon(String path1, String path2, String path3, String path4) {
    this(path1, path2, path3, path4, 16, 16);
  }

  Enums$Icon(String path1, String path2, String path3, String path4, int width, int height) {
    this.path1 = path1;
    this.path2 = path2;
    this.path3 = path3;
    this.path4 = path4;
    this.width = width;
    this.height = height;
    paths = new ArrayList<>();
    paths.add(UIUtil.svgPath(path1));
    paths.add(UIUtil.svgPath(path2));
    paths.add(UIUtil.svgPath(path3));
    paths.add(UIUtil.svgPath(path4));
  }

  @Override
  public Node get(int size) {
    // Passing the stored colors makes get(size) render with this icon's own colors; null entries
    // fall back to defaults.
    return sizedIcon(c1, c2, c3, c4, size);
  }

  @Override
  public Node get(Paint c1, Paint c2, Paint c3, Paint c4, int width, int height) {
    // An icon with no paths at all has nothing to draw, so callers get null rather than an empty
    // node.
    if (path1 == null && path2 == null && path3 == null && path4 == null) return null;
    try {
      // Caller colors win over stored ones per layer; a null argument keeps the icon's own color.
      // The pane is built at source size, then scaled by setSize.
      SvgIconPane svgIcon = new SvgIconPane("MICON;"+name(), path1, path2, path3, path4, c1 == null ? this.c1 : c1, c2 == null ? this.c2 : c2, c3 == null ? this.c3 : c3, c4 == null ? this.c4 : c4, this.width, this.height);
      svgIcon.setSize(width, height);
      svgIcon.setIcon(this);
      return svgIcon;
    } catch (Exception ex) { return null; }
  }

  @Override
  public Node getHeight(Paint c1, Paint c2, Paint c3, Paint c4, int height) {
    // Keeps the source aspect ratio: a 32x16 icon asked for height 20 gets width round(20*2.0)=40.
    return get(c1, c2, c3, c4, (int)Math.round(height * ((double)this.width / this.height)), height);
  }

  @Override
  public boolean isStandardColors() {
    // True only when every layer uses the default palette.
    return c1 == null && c2 == null && c3 == null && c4 == null;
  }

  public Color getColor1() { return c1 == null ? UIUtil.defaultColor1() : c1; }
  public boolean supportsColor1() { return !Utils.isEmpty(path1); }
  public Color getColor2() { return c2 == null ? UIUtil.defaultColor2() : c2; }
  public boolean supportsColor2() { return !Utils.isEmpty(path2); }
  public Color getColor3() { return c3 == null ? UIUtil.defaultColor3() : c3; }
  public boolean supportsColor3() { return !Utils.isEmpty(path3); }
  public Color getColor4() { return c4 == null ? UIUtil.defaultColor4() : c4; }
  public boolean supportsColor4() { return !Utils.isEmpty(path4); }

  @Override
  public Image getImage(Paint c1, Paint c2, Paint c3, Paint c4, int width, int height) {
    if (path1 == null && path2 == null && path3 == null && path4 == null) return null;
    SvgIconPane svgIcon = new SvgIconPane("DICON;"+name(), path1, path2, path3, path4, c1 == null ? this.c1 : c1, c2 == null ? this.c2 : c2, c3 == null ? this.c3 : c3, c4 == null ? this.c4 : c4, this.width, this.height);
    svgIcon.setSize(width, height);
    svgIcon.setIcon(this);
    // Unlike get, failures here are not caught and propagate to the caller.
    return svgIcon.getSnapshot(UIUtil.darkTheme);
  }

  @Override
  public List getPaths() {
    return paths;
  }

  /** Get the width of the source icon. */
  @Override
  public double getSrcWidth() {
    return width;
  }

  /** Get the height of the source icon. */
  @Override
  public double getSrcHeight() {
    return height;
  }
}
