package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;description&gt;. */
public interface IDescription extends IMarshallableObject {
    List getLanguageString();
}
