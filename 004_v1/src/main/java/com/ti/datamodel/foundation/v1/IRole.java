/*
 * Holds a single role ID, stored and returned as a string.
 */
package com.ti.datamodel.foundation.v1;

public interface IRole extends IMarshallableObject {
    String getRoleID();
    void setRoleID(String target);
}
