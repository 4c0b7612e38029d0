/*
 * Pairs one port with a raw, untyped list of connections.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IConnectionPoint extends IMarshallableObject {
    IPort getPort();
    void setPort(IPort target);
    List getConnection();
        void emptyConnection();
}
