package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IRequirement;
import com.ti.datamodel.md.v1.ITechnical;

/** &lt;technical&gt;: its content is the &lt;requirement&gt; elements. */
public class Technical extends MdContainer implements ITechnical
{
    public Technical()
    {
        super(IRequirement.class);
    }
}
