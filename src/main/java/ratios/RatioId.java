package ratios;

import com.melsanex.common.MessageId;

/**
 * <p>Ids of the notes the wave and harmonic pattern rules write about the ratios they found.</p>
 * Each id is also its key in the ratio notes bundle.
 */
public interface RatioId
{
  /** The bundle name must match the resource files holding the note texts. */
  public final static String BUNDLE = "com.melsanex.platform.common.nls.ratios";

  public final static MessageId AB_105_180_XA = new MessageId("AB_105_180_XA", BUNDLE);
  public final static MessageId AB_113_XA = new MessageId("AB_113_XA", BUNDLE);
  public final static MessageId AB_161_XA = new MessageId("AB_161_XA", BUNDLE);
  public final static MessageId AB_382_618_XA = new MessageId("AB_382_618_XA", BUNDLE);
  public final static MessageId AB_382_XA = new MessageId("AB_382_XA", BUNDLE);
  public final static MessageId AB_38_786_XA = new MessageId("AB_38_786_XA", BUNDLE);
  public final static MessageId AB_50_XA = new MessageId("AB_50_XA", BUNDLE);
  public final static MessageId AB_618_XA = new MessageId("AB_618_XA", BUNDLE);
  public final static MessageId AB_786_XA = new MessageId("AB_786_XA", BUNDLE);
  public final static MessageId AB_886_XA = new MessageId("AB_886_XA", BUNDLE);
  public final static MessageId BC_113_161_AB = new MessageId("BC_113_161_AB", BUNDLE);
  public final static MessageId BC_150_240_AB = new MessageId("BC_150_240_AB", BUNDLE);
  public final static MessageId BC_161_AB = new MessageId("BC_161_AB", BUNDLE);
  public final static MessageId BC_224_AB = new MessageId("BC_224_AB", BUNDLE);
  public final static MessageId BC_382_AB = new MessageId("BC_382_AB", BUNDLE);
  public final static MessageId BC_40_90_AB = new MessageId("BC_40_90_AB", BUNDLE);
  public final static MessageId BC_60_80_AB = new MessageId("BC_60_80_AB", BUNDLE);
  public final static MessageId BC_618_AB = new MessageId("BC_618_AB", BUNDLE);
  public final static MessageId BC_786_AB = new MessageId("BC_786_AB", BUNDLE);
  public final static MessageId BC_886_AB = new MessageId("BC_886_AB", BUNDLE);
  public final static MessageId CD_100_180_BC = new MessageId("CD_100_180_BC", BUNDLE);
  public final static MessageId CD_100_AB = new MessageId("CD_100_AB", BUNDLE);
  public final static MessageId CD_110_180_BC = new MessageId("CD_110_180_BC", BUNDLE);
  public final static MessageId CD_113_XA = new MessageId("CD_113_XA", BUNDLE);
  public final static MessageId CD_127_AB = new MessageId("CD_127_AB", BUNDLE);
  public final static MessageId CD_127_BC = new MessageId("CD_127_BC", BUNDLE);
  public final static MessageId CD_127_XA = new MessageId("CD_127_XA", BUNDLE);
  public final static MessageId CD_150_280_BC = new MessageId("CD_150_280_BC", BUNDLE);
  public final static MessageId CD_161_224_BC = new MessageId("CD_161_224_BC", BUNDLE);
  public final static MessageId CD_161_AB = new MessageId("CD_161_AB", BUNDLE);
  public final static MessageId CD_161_BC = new MessageId("CD_161_BC", BUNDLE);
  public final static MessageId CD_161_XA = new MessageId("CD_161_XA", BUNDLE);
  public final static MessageId CD_180_380_BC = new MessageId("CD_180_380_BC", BUNDLE);
  public final static MessageId CD_200_BC = new MessageId("CD_200_BC", BUNDLE);
  public final static MessageId CD_210_380_BC = new MessageId("CD_210_380_BC", BUNDLE);
  public final static MessageId CD_224_BC = new MessageId("CD_224_BC", BUNDLE);
  public final static MessageId CD_250_380_BC = new MessageId("CD_250_380_BC", BUNDLE);
  public final static MessageId CD_261_BC = new MessageId("CD_261_BC", BUNDLE);
  public final static MessageId CD_314_BC = new MessageId("CD_314_BC", BUNDLE);
  public final static MessageId CD_361_BC = new MessageId("CD_361_BC", BUNDLE);
  public final static MessageId CD_40_60_BC = new MessageId("CD_40_60_BC", BUNDLE);
  public final static MessageId CD_50_BC = new MessageId("CD_50_BC", BUNDLE);
  public final static MessageId CD_786_XA = new MessageId("CD_786_XA", BUNDLE);
  public final static MessageId CD_786_XC = new MessageId("CD_786_XC", BUNDLE);
  public final static MessageId CD_886_XA = new MessageId("CD_886_XA", BUNDLE);
  public final static MessageId CD_GT_X_BC = new MessageId("CD_GT_X_BC", BUNDLE);
  public final static MessageId D_886_113_XA = new MessageId("D_886_113_XA", BUNDLE);
  public final static MessageId D_RETRACE_X = new MessageId("D_RETRACE_X", BUNDLE);
  public final static MessageId WAVE_OVERLAP = new MessageId("WAVE_OVERLAP", BUNDLE);
  public final static MessageId WAVE_STRENGTH = new MessageId("WAVE_STRENGTH", BUNDLE);
  public final static MessageId WX2_100_W = new MessageId("WX2_100_W", BUNDLE);
  public final static MessageId WX2_618_W = new MessageId("WX2_618_W", BUNDLE);
  public final static MessageId WX_100_W = new MessageId("WX_100_W", BUNDLE);
  public final static MessageId WX_618_W = new MessageId("WX_618_W", BUNDLE);
  public final static MessageId WY_100_W = new MessageId("WY_100_W", BUNDLE);
  public final static MessageId WY_618_W = new MessageId("WY_618_W", BUNDLE);
  public final static MessageId WZ_100_W = new MessageId("WZ_100_W", BUNDLE);
  public final static MessageId WZ_618_W = new MessageId("WZ_618_W", BUNDLE);
  public final static MessageId XC_127_141_XA = new MessageId("XC_127_141_XA", BUNDLE);
}
