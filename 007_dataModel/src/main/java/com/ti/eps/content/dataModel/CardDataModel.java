/*
 * Contract for a card: a container whose parent is a StackDataModel and whose children are
 * ComponentDataModel items, reached by index or by reference. It also holds card text, an image
 * with its labels, filter, file and position, a learning tool name, an item total and a completion
 * flag.
 */
package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.util.Vector;

public interface CardDataModel extends ContainerDataModel
{
    public ComponentDataModel getChild( int indexOfChild );
    public void setParent( StackDataModel stackParent );
    public StackDataModel getParent();
    public void addChild( ComponentDataModel child );
    public boolean replaceChild(ComponentDataModel oldChild,
                                            ComponentDataModel newChild);
    public void removeChild( ComponentDataModel child );

    public String getText();
    public void setText( String text );

    public Vector getImageLabels();
    public void setImageLabels( Vector imageLabels );
    public Image getImage();
    public void setImage(Image image);
    public void setImageFilter(int filter);
    public int getImageFilter();
    public String getImageFile();
    public void setImageFile(String imageFile);
    public int getImagePosition();
    public void setImagePosition(int imagePos);

    public int getTotalNumberItems();
    public String getLearningTool();
    public void setLearningTool(String tool);
    public boolean getComplete();
    public void setComplete(boolean complete);
}
