package chart.style;

/**
 * The bar style a chart panel shows (its barStyleProperty): the graphs of the chart follow it and
 * redraw their bars when it changes.
 */
public interface BarStyle
{
}
