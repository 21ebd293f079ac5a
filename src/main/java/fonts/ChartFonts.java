package fonts;

import app.licensing.AppSettings;

import java.awt.Font;

/**
 * The fonts charts draw their texts with, as chosen in the preferences; a font not chosen is the
 * default one. They are kept by AppSettings.
 */
public class ChartFonts {
  private ChartFonts() {}

  public static Font getAlertLabelFont() { return AppSettings.getAlertLabelFont(); }
  public static void setAlertLabelFont(Font font) { AppSettings.setAlertLabelFont(font); }

  public static Font getBirdsEyeFont() { return AppSettings.getBirdsEyeFont(); }
  public static void setBirdsEyeFont(Font font) { AppSettings.setBirdsEyeFont(font); }

  public static Font getChartLabelFont() { return AppSettings.getChartLabelFont(); }
  public static void setChartLabelFont(Font font) { AppSettings.setChartLabelFont(font); }

  public static Font getChartTitleFont() { return AppSettings.getChartTitleFont(); }
  public static void setChartTitleFont(Font font) { AppSettings.setChartTitleFont(font); }

  public static Font getCommentFont() { return AppSettings.getCommentFont(); }
  public static void setCommentFont(Font font) { AppSettings.setCommentFont(font); }

  public static Font getHistArrowFont() { return AppSettings.getHistArrowFont(); }
  public static void setHistArrowFont(Font font) { AppSettings.setHistArrowFont(font); }

  public static Font getHistInfoFont() { return AppSettings.getHistInfoFont(); }
  public static void setHistInfoFont(Font font) { AppSettings.setHistInfoFont(font); }

  public static Font getHistLabelFont() { return AppSettings.getHistLabelFont(); }
  public static void setHistLabelFont(Font font) { AppSettings.setHistLabelFont(font); }

  public static Font getIndicatorFont() { return AppSettings.getIndicatorFont(); }
  public static void setIndicatorFont(Font font) { AppSettings.setIndicatorFont(font); }

  public static Font getInfoLabelFont() { return AppSettings.getInfoLabelFont(); }
  public static void setInfoLabelFont(Font font) { AppSettings.setInfoLabelFont(font); }

  public static Font getLegendFont() { return AppSettings.getLegendFont(); }
  public static void setLegendFont(Font font) { AppSettings.setLegendFont(font); }

  public static Font getOrderBtnFont() { return AppSettings.getOrderBtnFont(); }
  public static void setOrderBtnFont(Font font) { AppSettings.setOrderBtnFont(font); }

  public static Font getOrderLabelFont() { return AppSettings.getOrderLabelFont(); }
  public static void setOrderLabelFont(Font font) { AppSettings.setOrderLabelFont(font); }

  public static Font getRatioLabelFont() { return AppSettings.getRatioLabelFont(); }
  public static void setRatioLabelFont(Font font) { AppSettings.setRatioLabelFont(font); }

  public static Font getStudyLabelFont() { return AppSettings.getStudyLabelFont(); }
  public static void setStudyLabelFont(Font font) { AppSettings.setStudyLabelFont(font); }

  public static Font getTimeAxisFont() { return AppSettings.getTimeAxisFont(); }
  public static void setTimeAxisFont(Font font) { AppSettings.setTimeAxisFont(font); }

  public static Font getVerticalAxisFont() { return AppSettings.getVerticalAxisFont(); }
  public static void setVerticalAxisFont(Font font) { AppSettings.setVerticalAxisFont(font); }
}
