package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;title&gt;. */
public interface ITitle extends IMarshallableObject {
    List getLanguageString();
}
