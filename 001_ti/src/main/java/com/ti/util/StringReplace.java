package com.ti.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class StringReplace
{
	private class ReplaceItem
	{
		String replace;
		String with;

		ReplaceItem(String replace, String with)
		{
			this.replace = replace;
			this.with = with;
		}
	}

	private class ReplacePosition implements Comparable
	{
		ReplaceItem item;
		int offset;

		ReplacePosition(ReplaceItem item, int offset)
		{
			this.item = item;
			this.offset = offset;
		}

		public int compareTo(Object o) {
			ReplacePosition r = (ReplacePosition)o;

			if (this.offset < r.offset)	return -1;
			if (this.offset > r.offset)	return 1;

			int tlen = this.item.replace.length();
			int olen = r.item.replace.length();
			if (tlen < olen)	return -1;
			if (tlen > olen)	return 1;
			return 0;
		}
	}

	public StringReplace()
	{
	}

	public StringReplace(String replace, String with)
	{
		addSubstitution(replace, with);
	}

	public StringReplace addSubstitution(String replace, String with)
	{
		items.add(new ReplaceItem(replace, with));
		return this;
	}

	public String doSubstitutions(Object o)
	{
		return doSubstitutions(String.valueOf(o));
	}

	public String doSubstitutions(String text)
	{
		if (text == null)
			return "null";

		if (items.size() <= 0)
			return text;

		ArrayList offsets = new ArrayList();
		boolean haveMultiple = false;
		boolean firstItem = false;

		for (int i = 0; i < items.size(); i++) {
			ReplaceItem ri = (ReplaceItem)items.get(i);
			boolean found = false;
			for (int pos = 0; (pos = text.indexOf(ri.replace, pos)) >= 0; pos += ri.replace.length()) {
				found = true;
				offsets.add(new ReplacePosition(ri, pos));
			}
			if (found) {
				if (!firstItem)	firstItem = true;
				else	haveMultiple = true;
			}
		}

		if (offsets.size() <= 0)
			return text;

		ReplacePosition[] rps = new ReplacePosition[offsets.size()];
		rps = (ReplacePosition[])offsets.toArray(rps);

		// Matches from several substitutions must be applied in text order
		if (rps.length > 1 && haveMultiple)
			Arrays.sort(rps);

		StringBuffer buf = new StringBuffer(text);
		int off = -1, len = 0, pos = 0;
		for (int i = 0; i < rps.length; i++) {
			int offset = rps[i].offset;
			// Skip matches overlapping the previously replaced one
			if (offset >= off + len) {
				buf.replace(offset + pos, offset + pos + rps[i].item.replace.length(), rps[i].item.with);
				pos += rps[i].item.with.length() - rps[i].item.replace.length();
				off = offset;
				len = rps[i].item.replace.length();
			}
		}

		return buf.toString();
	}

	private Vector items = new Vector();
}
