/*
 * An entry element; its langstring list handling comes from MdLangstrings.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IEntry;

public class Entry extends MdLangstrings implements IEntry
{
}
