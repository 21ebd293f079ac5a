package pelnebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** The little-endian and MBF reads that the import of local bar files rests on. */
class BinaryReaderTest {

  private static BinaryReader reader(int... bytes) {
    byte[] b = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) b[i] = (byte) bytes[i];
    return new BinaryReader(new ByteArrayInputStream(b));
  }

  @Test
  void readsLittleEndianIntegers() throws Exception {
    BinaryReader r = reader(0xFF, 0x7F, 0x00, 0x80, 0xFE, 0xFF, 0x78, 0x56, 0x34, 0x12, 0xFF, 0xFF, 0xFF, 0xFF);
    assertEquals(32767, r.readShort());
    assertEquals(-32768, r.readShort());
    assertEquals(65534, r.readUnsignedShort());
    assertEquals(0x12345678, r.readInt());
    assertEquals(-1, r.readInt());
  }

  @Test
  void readsMbfFloats() throws Exception {
    // MBF keeps the exponent in the last byte (bias 129) and the sign in bit 7 of the third.
    BinaryReader r = reader(0, 0, 0, 0x81, 0, 0, 0x80, 0x81, 0, 0, 0x20, 0x84, 0, 0, 0, 0);
    assertEquals(1.0f, r.readMbfFloat());
    assertEquals(-1.0f, r.readMbfFloat());
    assertEquals(10.0f, r.readMbfFloat());
    assertEquals(0.0f, r.readMbfFloat());
  }

  @Test
  void readsDatesAndStrings() throws Exception {
    // 1050315 is YYYMMDD for 15 March 2005, little-endian: 0x1006CB.
    BinaryReader r = reader(0xCB, 0x06, 0x10, 0x00, 'A', 'B', 0, 'x', 'y', 'C');
    Calendar c = new GregorianCalendar();
    c.setTime(r.readIntDate());
    assertEquals(2005, c.get(Calendar.YEAR));
    assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
    assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
    // The string stops at the NUL and the rest of its field is skipped.
    assertEquals("AB", r.readString(5));
    assertEquals('C', r.readUnsignedByte());
    assertThrows(EOFException.class, () -> r.readShort());
  }
}
