/*
 * Keeps text in a growable char array, much like StringBuilder: only the first size slots of buf
 * hold content, and the rest is spare capacity. Each method that adds characters works out the new
 * size and calls ensureCapacity when that size exceeds buf.length. It then moves existing
 * characters with System.arraycopy, writes the new ones and only afterwards updates size.
 * Searching, comparing, hashing and output methods read only buf[0..size), so characters that
 * delete, trim or setLength leave past size do not show there. Most mutators return this, so calls
 * can be chained.
 */
package com.ti.util;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

/**
* A growable buffer of characters.
*/
public class CharBuffer implements Comparable,Cloneable,Serializable
{
    /**
     * Backing array. ensureCapacity replaces it with a larger copy when it must grow, and no
     * method here shrinks it, so capacity() keeps its peak value after deletions.
     */
    private char[] buf;

    /**
     * Number of live characters at the start of buf. It is package-visible, so equals and
     * compareTo read it directly on the other instance.
     */
    int size;

    /**
     * Up to this requested capacity the buffer doubles; above it, ensureCapacity grows by a fixed
     * block instead.
     */
    private static final int CAP_THRESHOLD = 64 * 1024;

    /**
     * Extra slots added beyond the requested capacity once growth has switched from doubling to
     * fixed blocks.
     */
    private static final int CAP_BLOCK_SIZE = 4 * 1024;

    public CharBuffer()
    {
        this(16);
    }

    /**
    * Creates a reusable string builder with the specified
    * initial capacity.
    */
    public CharBuffer(int len)
    {
        // The array length is the capacity; a negative len makes the allocation throw
        // NegativeArraySizeException.
        buf = new char[len];
        size = 0;
    }

    public CharBuffer(String s)
    {
        size = s.length();
        // Sizes the array to the string plus 16 spare slots, so a few appends fit before the first
        // regrowth; a null s throws NullPointerException at s.length().
        buf = new char[size + 16];
        s.getChars(0,size,buf,0);
    }

    public CharBuffer append(boolean b)
    {
        return append(b ? "true" : "false");
    }

    public CharBuffer append(char c)
    {
        int newSize = size + 1;
        // Growth is checked before the write, so buf[size] is always in range.
        if (newSize > buf.length)
            ensureCapacity(newSize);

        buf[size] = c;
        size = newSize;
        
        return this;
    }

    public CharBuffer append(char[] str)
    {
        return append(str,0,str.length);
    }

    public CharBuffer append(char[] str,int offset,int len)
    {
        // offset and len are not checked here; if they fall outside str, arraycopy throws before
        // size changes, so content stays as it was, although capacity may already have grown.
        int newSize = len + size;
        if (newSize > buf.length)
            ensureCapacity(newSize);

        System.arraycopy(str,offset,buf,size,len);
        size = newSize;
        return this;
    }

    public CharBuffer append(double d)
    {
        return append(String.valueOf(d));
    }

    public CharBuffer append(float f)
    {
        return append(String.valueOf(f));
    }

    public CharBuffer append(int i)
    {
        return append(String.valueOf(i));
    }

    public CharBuffer append(long l)
    {
        return append(String.valueOf(l));
    }

    public CharBuffer append(Object o)
    {
        return append(String.valueOf(o));
    }

    public CharBuffer append(String s)
    {
        // A null string is appended as the four characters "null", as String.valueOf would
        // produce.
        if (s == null)
            s = "null";
        return append(s,0,s.length());
    }

    public CharBuffer append(String s, int off, int len)
    {
        // off and len are then applied to "null" itself, so they must lie within its four
        // characters.
        if (s == null)
            s = "null";

        int newSize = len + size;
        if (newSize > buf.length)
            ensureCapacity(newSize);

        s.getChars(off, off + len, buf, size);
        size = newSize;
        return this;
    }

    public int capacity()
    {
        return buf.length;
    }

    /**
    * Returns the character at the specified index.
    */
    public char charAt(int i)
    {
        // Reads buf directly, so an index at or past size but below capacity returns a leftover or
        // zero character instead of throwing.
        return buf[i];
    }

    /**
    * Removes the characters from start to end (minus one) from the
    * string builder.
    */
    public CharBuffer delete(int start, int end)
    {
        // A start at or past the end deletes nothing.
        if (start >= size)
            return this;

        // When the range covers everything, the method only resets size and leaves the old
        // characters in buf.
        if (start <= 0 && end >= size)
        {
            size = 0;
            return this;
        }

        // Example on "hello": delete(1,3) gives len 2 and copies the size - end = 2 characters
        // "lo" from index 3 down to 1, leaving "hlo" with size 3.
        if (end > size)
            end = size;
        int len = end - start;
        System.arraycopy(buf, start + len, buf, start, size - end);
        size -= len;
        return this;
    }

    /**
    * Deletes the character at the specified index from this string builder
    */
    public CharBuffer deleteCharAt(int index)
    {
        return delete(index, index + 1);
    }

    /**
    * Returns true if string builder ends with specified suffix.
    */
    public boolean endsWith(char[] suffix)
    {
        // If the suffix is longer than the content, the start is negative; startsWith clamps it to
        // 0 and then returns false because the suffix cannot fit.
        return startsWith(suffix, size - suffix.length);
    }

    /**
    * Returns true if string builder ends with specified suffix.
    */
    public boolean endsWith(String suffix)
    {
        return startsWith(suffix, size - suffix.length());
    }

    public void ensureCapacity(int minCapacity)
    {
        if (buf.length >= minCapacity)
            return;

        // A zero-length array starts from 1, because doubling 0 would never reach minCapacity.
        int newCap = buf.length > 0 ? buf.length : 1;
        // Example: with capacity 16, a request for 40 doubles to 32 and then 64; a request for
        // 70000 (above 65536) gives 70000 + 4096 = 74096.
        if (minCapacity > CAP_THRESHOLD)
        {
            newCap = minCapacity+CAP_BLOCK_SIZE;
            // If adding the block overflows int, the sum wraps negative, so capacity is capped at
            // Integer.MAX_VALUE.
            if (newCap < 0)
                newCap = Integer.MAX_VALUE;
        }
        else
        {
            while (newCap < minCapacity)
                newCap*=2;
        }

        char[] newBuf = new char[newCap];
        // Only the live characters are copied; the remaining slots of the new array start as zero.
        System.arraycopy(buf,0,newBuf,0,size);
        buf=newBuf;
    }

    public void getChars(int srcBegin, int srcEnd, char[] dst, 
        int dstBegin)
    {
        // The range is not checked against size, so srcEnd may reach into the spare capacity.
        System.arraycopy(buf,srcBegin,dst,dstBegin,srcEnd-srcBegin);
    }

    public int indexOf(int ch)
    {
        return indexOf(ch, 0);
    }

    /**
    * Finds the first occurance of the specified char.
    */
    public int indexOf(int ch, int fromIndex)
    {
        // Returns -1 when the character is absent; a negative fromIndex counts as 0, and a
        // fromIndex at or past size returns -1.
        int pos = -1;
        if (fromIndex < 0)
            fromIndex = 0;
        int i;
        for (i=fromIndex; i<size; i++)
        {
            if (buf[i] == ch)
            {
                pos = i;
                break;
            }
        }

        return pos;
    }

    public int indexOf(char[] str)
    {
        return indexOf(str, 0);
    }

    /**
    * Finds the first occurance of the specified string.
    */
    public int indexOf(char[] str, int fromIndex)
    {
        // An empty pattern matches at fromIndex as given, before clamping, so a negative fromIndex
        // comes back unchanged.
        if (str.length == 0)
            return fromIndex;

        int pos = -1;
        if (fromIndex < 0)
            fromIndex = 0;
        // max is the last start where the whole pattern still fits. With size 5 and a 2-char
        // pattern, starts 0 to 3 are tested, so buf[i+j] never reaches past size.
        int max = size - str.length;
        int i, j;
        // On the first mismatching character, the labeled continue moves on to the next start
        // position; the search compares naively, character by character.
        next_test:
            for (i=fromIndex; i<=max; i++)
            {
                for (j=0; j<str.length; j++)
                {
                    if (buf[i+j] != str[j])
                        continue next_test;
                }
                // Match found.
                pos = i;
                break;
            }

        return pos;
    }

    public int indexOf(String str)
    {
        return indexOf(str, 0);
    }

    /**
    * Finds the first occurance of the specified string.
    */
    public int indexOf(String str, int fromIndex)
    {
        // Same search as the char[] form, reading the pattern with charAt.
        int strlen = str.length();
        if (strlen == 0)
            return fromIndex;

        int pos = -1;
        if (fromIndex < 0)
            fromIndex = 0;
        int max = size - strlen;
        int i, j;
        next_test:
            for (i=fromIndex; i<=max; i++)
            {
                for (j=0; j<strlen; j++)
                {
                    if (buf[i+j] != str.charAt(j))
                        continue next_test;
                }
                // Match found.
                pos = i;
                break;
            }

        return pos;
    }

    public CharBuffer insert(int offset, boolean b)
    {
        return insert(offset, b ? "true" : "false");
    }

    public CharBuffer insert(int offset, char c)
    {
        int newSize = size + 1;
        if (newSize > buf.length)
            ensureCapacity(newSize);

        // The tail is shifted one slot right before the write, so nothing is overwritten; an
        // offset equal to size simply appends.
        if (offset < size)
            System.arraycopy(buf,offset,buf,offset + 1,size - offset);

        buf[offset] = c;
        size = newSize;
        
        return this;
    }

    public  CharBuffer insert(int index, char[] str)
    {
        return insert(index, str, 0, str.length);
    }

    public CharBuffer insert(int index, char[] str, 
        int offset, int len)
    {
        // Example: inserting "cd" at 2 into "abef" first moves "ef" from index 2 to index 4, then
        // copies "cd" into 2..3, giving "abcdef".
        int newSize = size + len;
        if (newSize > buf.length)
            ensureCapacity(newSize);

        if (index < size)
            System.arraycopy(buf,index,buf,index+len,size-index);

        System.arraycopy(str,offset,buf,index,len);
        size = newSize;
        
        return this;
    }

    public CharBuffer insert(int offset, double d)
    {
        return insert(offset, Double.toString(d));
    }

    public CharBuffer insert(int offset, float f)
    {
        return insert(offset, Float.toString(f));
    }

    public CharBuffer insert(int offset, int i)
    {
        // Radix 10 gives the same decimal text as append(int).
        return insert(offset, Integer.toString(i,10));
    }

    public CharBuffer insert(int offset, long l)
    {
        return insert(offset, Long.toString(l,10));
    }

    public CharBuffer insert(int offset, Object o)
    {
        return insert(offset, String.valueOf(o));
    }

    public CharBuffer insert(int index, String str)
    {
        // As with append, a null string is inserted as "null".
        if (str == null)
            str = "null";

        int len = str.length();
        int newSize = size + len;
        if (newSize > buf.length)
            ensureCapacity(newSize);

        if (index < size)
            System.arraycopy(buf,index,buf,index+len,size-index);

        str.getChars(0, len, buf, index);
        size = newSize;
        
        return this;
    }

    public int lastIndexOf(int ch)
    {
        // The search starts at the last live character.
        return lastIndexOf(ch, size - 1);
    }

    public int lastIndexOf(int ch, int fromIndex)
    {
        int pos = -1;
        // A fromIndex past the end is clamped to the last character; a negative one skips the loop
        // and gives -1.
        if (fromIndex >= size)
            fromIndex = size - 1;
        int i;
        for (i=fromIndex; i>=0; i--)
        {
            if (buf[i] == ch)
            {
                pos = i;
                break;
            }
        }

        return pos;
    }

    public int lastIndexOf(char[] str)
    {
        return lastIndexOf(str, size - 1);
    }

    public int lastIndexOf(char[] str, int fromIndex)
    {
        int strlen = str.length;
        // An empty pattern returns fromIndex unchanged, before clamping.
        if (strlen == 0)
            return fromIndex;

        int pos = -1;
        if (fromIndex >= size)
            fromIndex = size - 1;
        // fromIndex is the last index a match may cover
        fromIndex -= strlen - 1;
        // Example: with size 10, a 3-char pattern and fromIndex 9, the first start tried is 7, so
        // the match covers 7..9.
        int i, j;
        next_test:
            for (i=fromIndex; i>=0; i--)
            {
                for (j=0; j<strlen; j++)
                {
                    if (buf[i+j]!=str[j])
                        continue next_test;
                }
                // Match found.
                pos = i;
                break;
            }

        return pos;
    }

    public int lastIndexOf(String str)
    {
        return lastIndexOf(str, size - 1);
    }

    public int lastIndexOf(String str, int fromIndex)
    {
        // Same backward search as the char[] form, reading the pattern with charAt.
        int strlen = str.length();
        if (strlen == 0)
            return fromIndex;

        int pos = -1;
        if (fromIndex >= size)
            fromIndex = size - 1;
        // fromIndex is the last index a match may cover
        fromIndex -= strlen - 1;
        int i, j;
        next_test:
            for (i=fromIndex; i>=0; i--)
            {
                for (j=0; j<strlen; j++)
                {
                    if (buf[i+j]!=str.charAt(j))
                        continue next_test;
                }
                // Match found.
                pos = i;
                break;
            }

        return pos;
    }

    public int length()
    {
        return size;
    }

    public CharBuffer replace(int start, int end, String str)
    {
        // start and end are not checked against size. Example on "hello": replace(1,3,"XYZ") has
        // range 2 and len 3 and gives newSize 6; the tail "lo" moves from index 3 to 4, then "XYZ"
        // is written at 1, giving "hXYZlo".
        int len = str.length();
        int range = end - start;
        int newSize = size - range + len;
        if (newSize > buf.length)
            ensureCapacity(newSize);

        // The tail must move before str is written, or a str longer than the range would overwrite
        // characters not yet moved; when the lengths match, no move is needed.
        if (range != len)
            System.arraycopy(buf,end,buf,start+len,size-end);

        str.getChars(0, len, buf, start);
        size = newSize;
        
        return this;
    }

    /**
    * Replaces all occurances of one specific character with another.
    */
    public CharBuffer replace(char oldChar, char newChar)
    {
        // Only live characters are scanned; spare slots past size are left alone.
        int i;
        for (i=0; i<size; i++)
        {
            if (buf[i] == oldChar)
                buf[i] = newChar;
        }

        return this;
    }

    public CharBuffer reverse()
    {
        // The two indices swap and walk toward each other, so with an odd length the middle
        // character stays in place.
        int r = size - 1;
        char c;
        for (int l=0; r>l; l++,r--)
        {
            c = buf[l];
            buf[l] = buf[r];
            buf[r] = c;
        }

        return this;
    }

    public void setCharAt(int index, char c)
    {
        // The index is checked only against the array length, not against size.
        buf[index] = c;
    }

    /**
    * Sets the string buffer size to the specified length.
    * If the specified length is larger than the current
    * size of the string, the buffer will pad the extra
    * characters with '\0' to create the proper length.
    */
    public void setLength(int newLength)
    {
        // The padding is needed because slots between size and capacity may still hold characters
        // from an earlier delete, trim or shorter setLength.
        if (newLength > size)
        {
            if (newLength > buf.length)
                ensureCapacity(newLength);

            int i;
            for (i=size; i<newLength; i++)
                buf[i] = 0;
        }

        // Shrinking only lowers size; the cut-off characters stay in buf.
        size = newLength;
    }

    public boolean startsWith(char[] str)
    {
        return startsWith(str, 0);
    }

    /**
    * Returns true if string builder has specified prefix.
    */
    public boolean startsWith(char[] str, int fromIndex)
    {
        int strlen = str.length;
        if (fromIndex < 0)
            fromIndex = 0;
        // A prefix that would run past the end cannot match, and returning early keeps
        // buf[i+fromIndex] within the live range.
        if (fromIndex > size - strlen)
            return false;

        int i;
        for (i=0; i<strlen; i++)
        {
            if (buf[i+fromIndex] != str[i])
                return false;
        }

        return true;
    }

    public boolean startsWith(String str)
    {
        return startsWith(str, 0);
    }

    /**
    * Returns true if string builder has specified prefix.
    */
    public boolean startsWith(String str, int fromIndex)
    {
        int strlen = str.length();
        if (fromIndex < 0)
            fromIndex = 0;
        // Same fit check as the char[] form, so charAt and buf reads stay in range.
        if (fromIndex > size - strlen)
            return false;

        int i;
        for (i=0; i<strlen; i++)
        {
            if (buf[i+fromIndex] != str.charAt(i))
                return false;
        }

        return true;
    }

    /**
    * Returns substring.
    */
    public String substring(int start)
    {
        // The String constructor copies the range, so later edits to this buffer do not change the
        // returned string.
        return new String(buf, start, size - start);
    }

    public String substring(int start, int end)
    {
        return new String(buf, start, end - start);
    }

    /**
    * Converts string builder to character array.
    */
    public char[] toCharArray()
    {
        char[] a = new char[size];
        // When size is 0, an empty array is returned.
        if (size > 0)
            System.arraycopy(buf,0,a,0,size);

        return a;
    }

    /**
    * Returns string builder as string. The string instance
    * created by the toString() method will be unique.
    */
    public String toString()
    {
        return new String(buf,0,size);
    }

    /**
    * Converts string builder to lower case.
    */
    public CharBuffer lowerCase()
    {
        return lowerCase(0, size);
    }

    /**
    * Converts specific range of string builder to lower
    * case.
    */
    public CharBuffer lowerCase(int start, int end)
    {
        // The range is clamped to the content. Example: upperCase(-3, 100) on a 5-char buffer
        // converts indexes 0 to 4.
        if (end > size)
            end = size;

        if (start < 0)
            start = 0;

        int i;
        for (i=start; i<end; i++)
        {
            // Each char is converted on its own with Character.toLowerCase(char).
            buf[i] = Character.toLowerCase(buf[i]);
        }

        return this;

    }

    /**
    * Converts string builder to upper case.
    */
    public CharBuffer upperCase()
    {
        return upperCase(0, size);
    }

    public CharBuffer upperCase(int start, int end)
    {
        if (end > size)
            end = size;

        if (start < 0)
            start = 0;

        int i;
        for (i=start; i<end; i++)
        {
            buf[i] = Character.toUpperCase(buf[i]);
        }

        return this;

    }

    /**
    * Trims leading and trailing whitespace.
    */
    public CharBuffer trim()
    {
        // Any char at or below ' ' counts as whitespace, control characters included.
        while (size > 0 && buf[size-1] <= ' ')
            size--;

        if (size > 0)
        {
            int i = 0;
            // No bound check is needed: after the trailing pass, buf[size-1] is above ' ', so this
            // scan stops at or before it.
            while (buf[i] <= ' ')
                ++i;

            if (i > 0)
            {
                size -= i;
                // Example: "  ab " has the trailing space removed, giving size 4; then i is 2 and
                // size becomes 2, and "ab" is moved to index 0.
                System.arraycopy(buf,i,buf,0,size);
            }
        }

        return this;
    }

    public Reader getReader()
    {
        // The reader covers only the live range; the off/len form below is not limited by size.
        return new CharArrayReader(buf, 0, size);
    }

    public Reader getReader(int off, int len)
    {
        return new CharArrayReader(buf, off, len);
    }

    public void writeTo(Writer out) throws IOException
    {
        // Writes only the live characters straight from the array, without building a String.
        out.write(buf, 0, size);
    }

    public void writeTo(Writer out, int off, int len) throws IOException
    {
        out.write(buf, off, len);
    }

    public void writeTo(PrintWriter out)
    {
        out.write(buf, 0, size);
    }

    public void writeTo(PrintWriter out, int off, int len)
    {
        out.write(buf, off, len);
    }

    public void printTo(PrintStream out)
    {
        // Unlike writeTo, this builds a String first via toString.
        out.print(toString());
    }

//
// Object methods.
//

    public boolean equals(Object o)
    {
        if (o == this)
            return true;

        // Only another CharBuffer can be equal; a String with the same text is not.
        if (!(o instanceof CharBuffer))
            return false;

        CharBuffer c = (CharBuffer)o;
        // Only content is compared, so buffers with different capacities but the same text are
        // equal.
        if (size != c.size)
            return false;

        int i;
        for (i=0; i < size; i++)
        {
            if (buf[i] != c.buf[i])
                return false;
        }

        return true;
    }

    public int hashCode()
    {
        // Uses the same 31-based formula as String.hashCode over the live characters, which keeps
        // it consistent with equals. Example: "ab" gives 97*31 + 98 = 3105.
        int h = 0;
        for (int i = 0; i < size; i++)
            h = 31 * h + buf[i];
        return h;
    }

    public int compareTo(Object o)
    {
        // A non-CharBuffer argument throws ClassCastException, and null throws
        // NullPointerException at c.size.
        CharBuffer c = (CharBuffer)o;

        if (c == this)
            return 0;

        int n = size < c.size ? size : c.size;
        int i;
        for (i=0; i<n; i++)
        {
            // Returns the difference of the first differing chars, e.g. "abc" vs "abd" gives 'c' -
            // 'd' = -1; with a common prefix, the length difference decides, so "ab" vs "abc"
            // gives -1.
            if (buf[i] != c.buf[i])
                return buf[i] - c.buf[i];
        }

        return size - c.size;
    }

    public Object clone()
    {
        try
        {
            // super.clone copies size but shares buf, so buf is replaced with its own
            // full-capacity copy and edits to either buffer do not show in the other.
            CharBuffer copy = (CharBuffer)super.clone();
            copy.buf = new char[buf.length];
            System.arraycopy(buf,0,copy.buf,0,buf.length);
            return copy;
        }
        catch(CloneNotSupportedException cnse)
        {
            // this should never happen
            throw new InternalError();
        }
    }
}
