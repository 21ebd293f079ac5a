package app.datacontext;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.draw.ResizePoint;
import com.melsanex.platform.sdk.study.Plot;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is a wrapper around a Study compnent being shown in Graphs.  It adds
 * information to the study context relevant to the graph and/or data source
 */
public class GraphStudyContext extends StudyWrapper2 {

	private StudyWrapper owner;
  private String plotName;
  private DrawContext drawContext;

	/**
	 * The chart data comes from the wrapper, so the wrapper must be non-null here, even though the
	 * other methods later allow owner to become null after destroy.
	 */
	public GraphStudyContext(StudyWrapper wrapper, String plotName, Graph g) {
		super(wrapper.getChartData(), g);
    this.plotName = plotName;
    this.owner = wrapper;
    // The adapter is built with this object, so figure visibility in layoutPriceBars is judged
    // against this context.
    drawContext = new DrawContextAdapter(this);
	}

	/**
	 * Returns the plot being drawn on the graph.
	 * @return Plot The plot description for the study 
	 */
	public Plot getPlot() {
		// Returns null rather than throwing at every missing step, including after destroy has
		// cleared owner.
		if (owner == null) return null;
		Study study = owner.getStudy();
		if (study == null) return null;
		RuntimeDescriptor rd = study.getRuntimeDescriptor();
		if (rd == null) return null;
		return rd.getPlot(plotName);
	}

	/**
	 * Returns the key associated with the plot.
	 * @return String the key associated with the plot
	 */
	public String getPlotKey() {
		return plotName;
	}

  /** @return the base series being charted */
  public BarDataSeries getBaseSeries() {
    if (owner == null) return null;
    return owner.getBaseSeries();
  }

  /** @return the context that will be used to draw this study */
  public DrawContext getDrawContext() {
    return drawContext;
  }

  public DataContext getDataContext() {
    if (owner == null) return null;
    return owner.getDataContext();
  }

	public Study getStudy() {
  	if (owner == null) return null;
	  return owner.getStudy();
	}
 
  
  ThemeDefaults getPainter() {
  	return owner == null ? null : owner.getPainter();
  }
  
  public StudyWrapper getStudyHost() {return owner;}

  /**
   * Clears owner and drawContext after the parent's cleanup. After this call most accessors return
   * null, and layoutPriceBars passes a null context to isVisible.
   */
  public synchronized void destroy() {
    super.destroy();
    owner = null;
    drawContext = null;
  }

	/**
	 * Returns an empty string instead of throwing, so toString stays usable when the study is
	 * missing or its label lookup fails.
	 */
	public String getStudyName() {
		try {
			if (getStudy() == null) return "";
			return getStudy().getLabel(plotName);
		} catch(Throwable t) {
			logError(t);
			return "";
		}
	}

  /** @return the study name */
	public String toString() {
		return getStudyName();
	}

	/**
	 * Collects the visible figures of this study's plot, keeping the
	 * resize points apart from the other figures.
	 */
	public void layoutPriceBars() {
		try {
			Study study = getStudy();
			if (study == null) return;
			// The figures are read from the study under this context's plot key.
			List figures = study.getFigures(getPlotKey());
			List tmpFigures = new ArrayList(), tmpHits = new ArrayList();
			if (!CommonUtil.isEmpty(figures)) {
				Iterator it = figures.iterator();
				while(it.hasNext()) {
					Figure fig = (Figure)it.next();
					// Null and invisible figures are dropped. Resize points go into their own list
					// so they stay separate from the other figures.
					if (fig == null || !fig.isVisible(drawContext)) continue;
					if (fig instanceof ResizePoint) tmpHits.add(fig);
					else tmpFigures.add(fig);
				}
			}
			// Both fields are replaced with fresh lists, so readers never see a list that is
			// partly filled. If an exception occurs, the previous lists are kept.
			visibleFigures = tmpFigures;
			resizePoints = tmpHits;
		} catch(Throwable t) {
			logError(t);
		}
	}

}
