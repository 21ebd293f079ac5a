package app.ui;

/** The size of a piece of laid-out text */
public interface TextMetrics
{
  double getWidth();

  int getHeight();

  int getAscent();
}
