/*
 * Connection record holding a device ID and type, a status code and severity as strings, the
 * associated user, and a raw action-status list.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IConnection extends IMarshallableObject {
    String getDeviceID();
    void setDeviceID(String target);
    String getDeviceType();
    void setDeviceType(String target);
    String getStatusCode();
    void setStatusCode(String target);
    String getStatusSeverity();
    void setStatusSeverity(String target);
    IUser getUser();
    void setUser(IUser target);
    List getActionStatus();
        void emptyActionStatus();
}
