/*
 * Reads little-endian integers, four-byte MBF floats, numeric dates and fixed-width
 * zero-terminated strings through a DataInputStream. The date readers build on readMbfFloat and
 * readInt and share one Calendar. readShort, readUnsignedShort and skipBytes pass I/O errors on
 * through rethrow without declaring them.
 */
package pelnebex;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A binary reader that can handle reading MBF floats and EldeRio dates, using buffered I/O.
 *
 *
 */
public class BinaryReader extends InputStream
{
  private DataInputStream input;

  public BinaryReader(File file) throws FileNotFoundException
  {
    this(new BufferedInputStream(new FileInputStream(file)));
  }

  public BinaryReader(InputStream input)
  {
    this.input = new DataInputStream(input);
  }

  public byte readByte() throws IOException
  {
    return input.readByte();
  }

  public int readUnsignedByte() throws IOException
  {
    return input.readUnsignedByte();
  }

  public short readShort()
  {
    try
    {
      // Operands are evaluated left to right, so the low byte is read first, and only the high
      // byte is signed: bytes 0x34, 0xFF give 0xFF34.
      return (short)(
        input.readUnsignedByte() |
        input.readByte() << 8);
    }
    catch (Throwable __dummy_catch_var0)
    {
      throw rethrow(__dummy_catch_var0);
    }
  }

  @SuppressWarnings({ "static-method", "unused" })
  public int readUnsignedShort()
  {
    try
    {
      return input.readUnsignedByte() |
        input.readUnsignedByte() << 8;
    }
    catch (Throwable __dummy_catch_var1)
    {
      throw rethrow(__dummy_catch_var1);
    }
  }

  public int readInt() throws IOException
  {
    return input.readUnsignedByte() |
      input.readUnsignedByte() << 8 |
      input.readUnsignedByte() << 16 |
      input.readByte() << 24;
  }

  @SuppressWarnings({ "unused", "static-method" })
  public long readLong() throws IOException
  {
    return input.readLong();
  }

  /**
   * Read an MBF float and return a float
   */
  public float readMbfFloat() throws IOException
  {
    int p1 = (readUnsignedByte() & 0xff);
    int p2 = (readUnsignedByte() & 0xff);
    int p3 = (readUnsignedByte() & 0xff);
    int p4 = (readUnsignedByte() & 0xff);
    // All-zero bytes mean 0, because the exponent step below would not yield zero.
    if (p1 == 0 && p2 == 0 && p3 == 0 && p4 == 0) return (float)0.0D;
    int i = (p4 << 24) | (p3 << 16) | (p2 << 8) | p1;
    // Byte four is the exponent, lowered by 2 for the IEEE bias. Bit 7 of byte three is the sign
    // and moves to bit 31. The low 23 bits stay as the mantissa. Bytes 00 00 00 81 give 1.0f.
    return Float.intBitsToFloat((i & 0x007fffff)
      | ((((i >> 24) & 0xFF) - 2) << 23)
      | (((i >> 16) & 0x80) << 24));
  }

  /**
   * Read a MBF float date and return a date
   *
   * @return The date
   */
  public Date readFloatDate() throws IOException
  {
    return toDate((int)readMbfFloat());
  }

  /**
   * Read a uint date and return a date
   *
   * @return the date
   */
  public Date readIntDate() throws IOException
  {
    return toDate(readInt());
  }

  private Calendar calendar = new GregorianCalendar();

  /**
   * Convert a uint date to a date
   */
  private Date toDate(int d)
  {
    // Reads the value as year*10000+month*100+day, and years below 1000 count from 1900, so
    // 1230115 becomes 15 Jan 2023.
    int day = d % 100;
    d /= 100;
    int month = d % 100;
    d /= 100;
    int yr = d;
    if (yr < 1000) yr += 1900;
    // Clearing sets the time to midnight in the default zone, and Calendar months count from 0.
    calendar.clear();
    calendar.set(yr, month - 1, day);
    calendar.get(Calendar.YEAR);
    return calendar.getTime();
  }

  /**
   * Read a string that ends at the first null character
   *
   * @param len the max length of the string
   */
  public String readString(int len) throws IOException
  {
    StringBuffer buf = new StringBuffer();
    // On a zero byte, len no longer counts that byte, so the skip consumes the rest: len 14 with
    // "ABC" and a zero reads 4 bytes and skips 10.
    while (len-- > 0)
    {
      char ch = (char)readUnsignedByte();
      if (ch == 0) break;
      buf.append(ch);
    }
    // skip remaining length
    if (len > 0)
    {
      skipBytes(len);
    }
    return buf.toString();
  }

  @Override
  public int read() throws IOException
  {
    return input.read();
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    return input.read(b, off, len);
  }

  @Override
  public int available() throws IOException
  {
    return input.available();
  }

  @Override
  public void close() throws IOException
  {
    input.close();
  }

  @SuppressWarnings("javadoc")
  public void skipBytes(int n)
  {
    try
    {
      while (n-- > 0)
      {
        input.readByte();
      }
    }
    catch (Throwable __dummy_catch_var0)
    {
      throw rethrow(__dummy_catch_var0);
    }
  }

	/**
	 * The cast to an erased generic type lets a checked exception escape undeclared, and the
	 * RuntimeException return type lets callers write throw rethrow(x).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable>
	RuntimeException
	rethrow(final Throwable x) throws T
		{
		throw (T)x;
		}

	}
