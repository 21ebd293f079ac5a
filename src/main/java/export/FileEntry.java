package export;

import java.io.File;

class FileEntry {
   FileEntry(File f) {
      file = f;
   }
   
   boolean eldeRio = false, eldeRioLegacy = false;
   boolean marked = false;
   File file;
   
   @Override
   public String toString() {
      String str = file.getPath();
      // Either EldeRio flag gives the same suffix, so the text does not show which kind.
      if (eldeRio || eldeRioLegacy) str+=" (EldeRio)";
      return str;
   }
}
