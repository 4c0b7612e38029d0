/*
 * Holds a single user ID, stored and returned as a string.
 */
package com.ti.datamodel.foundation.v1;

public interface IUser extends IMarshallableObject {
    String getUserID();
    void setUserID(String target);
}
