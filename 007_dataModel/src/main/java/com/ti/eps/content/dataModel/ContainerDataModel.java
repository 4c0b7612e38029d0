/*
 * Adds to DataModel the ability to count children, iterate over them and remove them all.
 */
package com.ti.eps.content.dataModel;

import java.util.Iterator;

public interface ContainerDataModel extends DataModel
{
    public int getChildCount();
    public Iterator getChildIterator();
    public void removeAllChildren();
}
