/*
 * Addresses recipients through three raw lists of users, device classes and roles, each of which
 * can be emptied.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface ITarget extends IMarshallableObject {
    List getUser();
        void emptyUser();
    List getDeviceClass();
        void emptyDeviceClass();
    List getRole();
        void emptyRole();
}
