package tpo;

import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * The lines that run across the profiles of the study: a naked point of control (TPO or volume)
 * and naked value area lines of a profile run from the profile to the right edge of the chart for
 * as long as no later profile has traded through their price.
 */
class TpoSessionFigure extends Figure {
  TpoSessionFigure(TpoStudy study) {
    this.study = study;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    if (!study.nakedPoc && !study.vpNakedPoc && !study.nakedRl) return;
    List profiles = study.profiles;
    if (profiles == null || profiles.isEmpty()) return;
    Rectangle view = ctx.getBounds();
    int right = view.x + view.width;
    for (int i = 0; i < profiles.size(); i++) {
      ProfileFigure fig = (ProfileFigure)profiles.get(i);
      Rectangle b = fig.getBounds();
      if (b == null) continue;
      int x = b.x + b.width;
      TpoProfile p = fig.profile;
      if (study.nakedPoc && fig.showPoc()) {
        drawNaked(g, ctx, profiles, i, study.pocLine, p.getPoc(), x, right);
      }
      if (study.nakedRl && study.showRange) {
        int[] range = study.rangeByTime ? p.getTimeRange(study.perRangeFraction) : p.getVolumeRange(study.perRangeFraction);
        drawNaked(g, ctx, profiles, i, study.rangeLine, p.getHighOf(range), x, right);
        drawNaked(g, ctx, profiles, i, study.rangeLine, p.getLowOf(range), x, right);
      }
      VolumeProfile vp = fig.vp;
      if (study.vpNakedPoc && vp != null && fig.showsSession(study.vpPocSession)) {
        drawNaked(g, ctx, profiles, i, study.vpPocLine, vp.getPocPrice(), x, right);
      }
    }
  }

  /** Draws the line unless a profile after the index traded at the price */
  private void drawNaked(Graphics2D g, DrawContext ctx, List profiles, int index, PathInfo path, float price, int x1, int x2) {
    if (path == null || !path.isEnabled() || path.getColor() == null || price == 0 || x1 >= x2) return;
    for (int j = index + 1; j < profiles.size(); j++) {
      TpoProfile next = ((ProfileFigure)profiles.get(j)).profile;
      if (next.getLow() <= price && price <= next.getHigh()) return;
    }
    int y = ctx.translateValue(price);
    g.setColor(path.getColor());
    g.setStroke(path.getStroke());
    g.drawLine(x1, y, x2, y);
  }

  final TpoStudy study;
}
