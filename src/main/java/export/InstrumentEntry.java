package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;

/**
 * Pairs an instrument with a number and an active flag.
 */
class InstrumentEntry {
   InstrumentEntry(MWInstrument instr, int tickSize, boolean selected) {
      instrument = instr;
      number = tickSize;
      active = selected; 
   }
   
   int number;
   MWInstrument instrument;
   boolean active = false;

   @Override
   public String toString() {
      return instrument+":"+number;
   }
   
   /**
    * Equality uses the string form, so two entries with the same instrument text and number are
    * equal regardless of active. hashCode is derived from the same string form to match.
    */
   @Override
   public boolean equals(Object obj) {
      if (this==obj) return true;
      if (obj==null) return false;
      return CommonUtil.isEqual((Object)toString(), (Object)obj.toString());
   }

   @Override
   public int hashCode() {
      return toString().hashCode();
   }
}
