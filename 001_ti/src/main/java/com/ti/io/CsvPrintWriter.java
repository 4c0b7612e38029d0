package com.ti.io;

import com.ti.util.CharBuffer;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Wrap the print write such that we can write out cells correctly
 * for spreadsheet applications.
 * 
 */
public class CsvPrintWriter extends PrintWriter
{

	/**
	 * Metadata accessor only; it is not used by the CSV output logic.
	 */
	public static String getClassAuthor()
	{
		return "author@vendor.example";
	}

	public static String getClassVersion()
	{
		return "$Id: CsvPrintWriter.java,v 1.1 2002/10/04 19:56:52 devuser Exp $";
	}

	/**
	 * Zero-based position in the current row and file. printRow resets curCol and advances curRow;
	 * curRow only matters for the first-cell check in printCell(Object).
	 */
	private int curCol = 0;
	private int curRow = 0;
	
	
	/**
	 * Create a new object with the given underlying output stream.
	 * @param out
	 */
	public CsvPrintWriter(OutputStream out)
	{
		super(out);
	}
	/**
	 * Create a new object with the given underlying output stream.
	 * @param out
	 * @param autoFlush
	 */
	public CsvPrintWriter(OutputStream out, boolean autoFlush)
	{
		super(out, autoFlush);
	}
	/**
	 * Create a new object with the given underlying writer.
	 * @param out
	 */
	public CsvPrintWriter(Writer out)
	{
		super(out);
	}
	/**
	 * Create a new object with the given underlying writer.
	 * @param out
	 * @param autoFlush
	 */
	public CsvPrintWriter(Writer out, boolean autoFlush)
	{
		super(out, autoFlush);
	}

	//**************************************************************************
	// PRINT METHODS
	//**************************************************************************
	/**
	 * Print a boolean value
	 * @param b
	 */
	public void printCell(boolean b)
	{
		// The post-increment puts a comma before every cell except the first in a row. So three
		// cells give a,b,c.
		if (this.curCol++ > 0)
			this.print(",");
		this.print(String.valueOf(b));
	}
	/**
	 * Print a float value.
	 * @param f
	 */
	public void printCell(float f)
	{
		if (this.curCol++ > 0)
			this.print(",");
		this.print(String.valueOf(f));
	}
	/**
	 * Print a double value.
	 * @param d
	 */
	public void printCell(double d)
	{
		if (this.curCol++ > 0)
			this.print(",");
		this.print(String.valueOf(d));
	}
	/**
	 * Print an integer value.
	 * @param i
	 */
	public void printCell(int i)
	{
		if (this.curCol++ > 0)
			this.print(",");
		this.print(String.valueOf(i));
	}
	/**
	 * Print a long value.
	 * @param l
	 */
	public void printCell(long l)
	{
		if (this.curCol++ > 0)
			this.print(",");
		this.print(String.valueOf(l));
	}
	/**
	 * Print an object value.  If the value is the first cell of the
	 * first row and begins with "ID", then force the encoding with quotes.
	 * A null object writes an empty cell.
	 * 
	 * @param o Object to write to the file.
	 */
	public void printCell(Object o)
	{
		boolean needQuotes = false;

		String s = String.valueOf(o);
		
		// Only the very first cell of the file gets this check. A leading ID there is wrapped in
		// quotes, so the file never starts with the bare letters ID.
		if ((s != null) && (this.curCol == 0) && (this.curRow == 0))
			if (s.startsWith("ID"))
				needQuotes = true;

 		if (this.curCol++ > 0)
			this.print(",");
		// A null object still counts as a column and still gets its comma, so the cell is left
		// empty instead of holding the text "null".
		if (o != null)
			this.print(encodeString(s, needQuotes));
	}
	/**
	 * Call this method to clear the output for a new row.
	 */
	public void printRow()
	{
		// The newline is written explicitly, so rows end with a line feed on every platform rather
		// than the platform line separator.
		this.print("\n");
		this.curCol = 0;
		this.curRow++;
	}
	
	/**
	 * Write an entire row of values.
	 * @param o
	 */
	public void printRow(Object[] o)
	{
		// An empty array writes only the row break. A null array throws before anything is
		// written.
		for (int i = 0; i < o.length; i++)
			printCell(o[i]);
		printRow();
	}

	//**************************************************************************
	// UTILITY METHODS !!
	//**************************************************************************
	/**
	 * Encoding a string for CSV format.
	 * @param s
	 * @return the encoded string
	 */
	private String encodeString(String s, boolean needQuotes)
	{
		// For example, a"b,c becomes "a""b,c": each embedded quote is doubled, and the comma
		// forces the whole cell into quotes.
		int len = s.length();
		CharBuffer buf = new CharBuffer(len + 8);

		for (int i = 0; i < len; i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '"' :
					needQuotes = true;
					buf.append("\"\"");
					break;
				// A comma or line break inside a cell would split it, so the cell must be quoted.
				// The character itself is still copied by the fall-through.
				case ',' :
				case '\n' :
				case '\r' :
					needQuotes = true;
				// (fall through)
				default :
					buf.append(c);
			}
		}

		if (needQuotes)
		{
			// The opening quote is inserted at the front only after the scan, because quoting is
			// not known to be needed until a special character is seen.
			buf.insert(0, '"');
			buf.append('"');
		}

		return buf.toString();
	}
}
