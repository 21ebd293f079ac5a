/*
 * Each constant is a vector icon made of one path string drawn in a square source box, 16 units a
 * side unless the constant gives another size such as 512 or 20. The constructor parses that
 * string once through UIUtil.parsePath and keeps the result for getPaths. get and getImage both
 * build an SvgIconPane from the path strings, the colors and the source size, then size it to the
 * requested width and height. get returns that pane as a node, while getImage returns a snapshot
 * of it taken with the current dark theme flag. getHeight works out a matching width from the
 * source aspect ratio and then calls get.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.SvgIconPane;
import com.melsanex.common.ui.util.FXIcon;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public enum DockIcon implements FXIcon {
  ADD_TAB("M 7 2 L 7 7 L 2 7 L 2 9 L 7 9 L 7 14 L 9 14 L 9 9 L 14 9 L 14 7 L 9 7 L 9 2 L 7 2 z "),
  LAYOUT("M 1 1 L 1 4 L 15 4 L 15 1 L 1 1 z M 1 5 L 1 15 L 5 15 L 5 5 L 1 5 z M 6 5 L 6 15 L 15 15 L 15 5 L 6 5 z"),
  COPY("M 20 0 C 14.444447 5.9211895e-016 9.722871 2 5.8339844 6 C 1.945091 10 0 14.85798 0 20.572266 L 0 363.42773 C 0 369.14202 1.945091 374 5.8339844 378 C 9.722871 382 14.444447 384 20 384 L 300 384 C 305.55555 384 310.27712 382 314.16602 378 C 318.0549 374 320 369.14202 320 363.42773 L 320 137.14258 L 206.66602 137.14258 C 201.11046 137.14258 196.38889 135.14258 192.5 131.14258 C 188.61111 127.14258 186.66602 122.28655 186.66602 116.57227 L 186.66602 0 L 20 0 z M 213.33398 8.5722656 L 213.33398 109.71484 L 311.66602 109.71484 C 309.72157 106.57198 307.77843 104 305.83398 102 L 220.83398 14.572266 C 218.88954 12.572266 216.38954 10.572266 213.33398 8.5722656 z M 352 128 L 352 392 C 352 398.66667 349.66667 404.33333 345 409 C 340.33333 413.66667 334.66667 416 328 416 L 192 416 L 192 491.42773 C 192 497.14202 193.9451 502 197.83398 506 C 201.72288 510 206.44445 512 212 512 L 492 512 C 497.55555 512 502.27712 510 506.16602 506 C 510.0549 502 512 497.14202 512 491.42773 L 512 265.14258 L 398.66602 265.14258 C 393.11046 265.14258 388.38889 263.14258 384.5 259.14258 C 380.61111 255.14258 378.66602 250.28655 378.66602 244.57227 L 378.66602 128 L 352 128 z M 405.33398 136.57227 L 405.33398 237.71484 L 503.66602 237.71484 C 501.72157 234.57198 499.77843 232 497.83398 230 L 412.83398 142.57227 C 410.88954 140.57227 408.38954 138.57227 405.33398 136.57227 z", 512),
  CLOSE("M 3.7460938 2.7480469 A 1.0001 1.0001 0 0 0 3.0507812 4.4648438 L 6.5859375 8 L 3.0507812 11.535156 A 1.0001 1.0001 0 1 0 4.4648438 12.949219 L 8 9.4140625 L 11.535156 12.949219 A 1.0001 1.0001 0 1 0 12.949219 11.535156 L 9.4140625 8 L 12.949219 4.4648438 A 1.0001 1.0001 0 1 0 11.535156 3.0507812 L 8 6.5859375 L 4.4648438 3.0507812 A 1.0001 1.0001 0 0 0 3.7460938 2.7480469 z"),
  PREFERENCES("M512 287.504v-64l-76.496-31.872c-2.128-6-4.368-11.808-7.12-17.504l30.88-76.88-45.264-45.248-76.192 31.376c-5.808-2.816-11.744-5.184-17.872-7.376l-32.432-76h-64l-31.632 75.744c-6.368 2.256-12.496 4.624-18.56 7.504l-76.064-30.56-45.248 45.248 31.008 75.376c-3.008 6.192-5.44 12.496-7.76 19.008l-75.248 32.176v64l75.312 31.376c2.32 6.496 4.816 12.816 7.808 19.008l-30.432 75.872 45.248 45.248 75.568-31.12c6.064 2.88 12.256 5.184 18.624 7.376l32.368 75.744h64l31.68-76.128c6.064-2.256 12.064-4.624 17.808-7.376l76.752 30.752 45.248-45.248-31.504-76.368c2.688-5.744 4.88-11.568 7.008-17.504l76.512-32.624zM255.504 352c-52.992 0-96-43.008-96-96s43.008-96 96-96 96 43.008 96 96-43.008 96-96 96z", 512),
  ARROW_RIGHT("m 1,6 8,0 0,-4 6,6 -6,6 0,-4 -8,0 0,-4 z"),
  ARROW_LEFT("m 15,6 -8,0 0,-4 -6,6 6,6 0,-4 8,0 0,-4 z"),
  MAXIMIZE("M512 0v208l-80-80-96 96-48-48 96-96-80-80zM224 336l-96 96 80 80h-208v-208l80 80 96-96z", 512),
  MINIMIZE("M 3 11 L 3 13 L 11 13 L 11 11 L 3 11 z"),
  RESTORE("M224 288v208l-80-80-96 96-48-48 96-96-80-80zM512 48l-96 96 80 80h-208v-208l80 80 96-96z", 512),
  ADD_COLUMN("M 1.84375 1 A 1.0001 1.0001 0 0 0 0.84375 2 L 0.84375 17.730469 A 1.0001 1.0001 0 0 0 1.84375 18.730469 L 8.8984375 18.730469 A 1.0001 1.0001 0 0 0 9.8984375 17.730469 L 9.8984375 2 A 1.0001 1.0001 0 0 0 8.8984375 1 L 1.84375 1 z M 14.986328 1 A 0.99002498 0.99002498 0 0 0 13.996094 1.9902344 L 13.996094 4.4941406 L 11.515625 4.4941406 A 1.014915 1.014915 0 0 0 10.5 5.5097656 A 1.014915 1.014915 0 0 0 11.515625 6.5253906 L 13.996094 6.5253906 L 13.996094 9.0292969 A 0.99002498 0.99002498 0 0 0 14.986328 10.019531 A 0.99002498 0.99002498 0 0 0 15.974609 9.0292969 L 15.974609 6.5253906 L 18.455078 6.5253906 A 1.014915 1.014915 0 0 0 19.470703 5.5097656 A 1.014915 1.014915 0 0 0 18.455078 4.4941406 L 15.974609 4.4941406 L 15.974609 1.9902344 A 0.99002498 0.99002498 0 0 0 14.986328 1 z M 2.84375 3 L 7.8984375 3 L 7.8984375 16.730469 L 2.84375 16.730469 L 2.84375 3 z", 20);

  /**
   * Constants that give only a path use a 16 by 16 source box, so their path coordinates are read
   * against that box.
   */
  private DockIcon(String path) { this(path, 16); }

  /**
   * Runs after the field initializers, so the 16 defaults on width and height are replaced by the
   * given size. The raw list holds exactly one entry, the parsed form of path1.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private DockIcon(String path1, int height) {
    this.path1 = path1;
    this.height = height;
    // Width is set from the same value, so getSrcWidth and getSrcHeight always match for every
    // constant.
    this.width = height; // icons are square
    paths = new ArrayList();
    // The path is parsed once, when the enum class initializes, and not on each draw.
    paths.add(UIUtil.parsePath(this.path1));
  }

  /**
   * Uses the custom colors as they stand; the sizing itself happens in sizedIcon.
   */
  @Override
  public Node get(int size) { return sizedIcon(customColor1, customColor2, customColor3, customColor4, size); }

  @Override
  public Node get(Paint color1, Paint color2, Paint color3, Paint color4, int width, int height) {
    // Null is returned only when all four path strings are null.
    if (path1 == null && path2 == null && path3 == null && path4 == null) return null;
    // The pane gets an id made of "DICON;" and the constant name. It also gets the source width
    // and height, so it can scale the paths from the source box. A null color argument falls back
    // to the matching custom color.
    SvgIconPane pane = new SvgIconPane("DICON;" + name(), path1, path2, path3, path4,
        color1 == null ? customColor1 : color1, color2 == null ? customColor2 : color2, color3 == null ? customColor3 : color3, color4 == null ? customColor4 : color4, this.width, this.height);
    // The requested size is applied after construction, so the source box and the shown size stay
    // independent.
    pane.setSize(width, height);
    pane.setIcon(this);
    return pane;
  }

  @Override
  public Node getHeight(Paint color1, Paint color2, Paint color3, Paint color4, int height) {
    // The width is the height times width over source height. Every constant is square, so the
    // ratio is 1: a height of 24 gives 24 by 24 for ADD_TAB and COPY alike.
    return get(color1, color2, color3, color4, (int)Math.round(height * ((double)width / (double)this.height)), height);
  }

  @Override
  public Image getImage(Paint color1, Paint color2, Paint color3, Paint color4, int width, int height) {
    // Builds the same pane as get; the difference is that the pane is rendered into an image.
    if (path1 == null && path2 == null && path3 == null && path4 == null) return null;
    SvgIconPane pane = new SvgIconPane("DICON;" + name(), path1, path2, path3, path4,
        color1 == null ? customColor1 : color1, color2 == null ? customColor2 : color2, color3 == null ? customColor3 : color3, color4 == null ? customColor4 : color4, this.width, this.height);
    pane.setSize(width, height);
    pane.setIcon(this);
    // The snapshot uses UIUtil.darkTheme as it stands at call time, so an image taken before a
    // theme change keeps the old look.
    return pane.getSnapshot(UIUtil.darkTheme);
  }

  @Override
  public boolean isStandardColors() { return customColor1 == null && customColor2 == null && customColor3 == null && customColor4 == null; }

  @SuppressWarnings("rawtypes")
  @Override
  public List getPaths() { return paths; }

  @Override
  public double getSrcWidth() { return width; }

  @Override
  public double getSrcHeight() { return height; }

  private String path1, path2, path3, path4;
  @SuppressWarnings("rawtypes")
  private List paths;
  /**
   * These defaults are replaced in the constructor by the size given to it.
   */
  private int width = 16, height = 16;
  private Color customColor1, customColor2, customColor3, customColor4;
}
