package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IAnd;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.xml.binder.bind.PCData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A subclass of QTIMCOnImageItemParser - parses an assessmentitem
 * with a custom metadata field telling us how the points are connected.
 * 
 * @see QTIDataModelFactory
 */
public class QTIConnectPointsItemParser extends QTIMCOnImageItemParser {

    /**
     * This is a list of essentially what path to take
     * based on the question.  It probably should be broken
     * out into an array of arrays - it's in this lovely short
     * hand that starts at the first correct answer and continues
     * in the order that the response rules are presented in the file.
     * 
     */
    protected String[] m_pathInfoArray;
  
    
    
    /**
     * Parse out the metadata field and create the path array.
     * @param itemMetaData
     * @param componentData
     * @throws QTIParsingException
     */
    protected void getMetaData(IItemMetaData itemMetaData,
            ComponentDataModel componentData)
            throws QTIParsingException {
        // Superclass metadata is read first. This override only adds the connect-points path field
        // on top of it.
        super.getMetaData(itemMetaData, componentData);
        List qtiMetaDatas = itemMetaData.getQtiMetaData();
        // Missing metadata is a hard error here, because parseResponseProcessing indexes
        // m_pathInfoArray for every And found inside an Or.
        if (qtiMetaDatas == null || qtiMetaDatas.size() == 0) {
            throw new QTIParsingException("No metadata present");
        }
        // Only the first qtimetadata block is searched for the path field.
        IQtiMetaData qtiMetaData =
            (IQtiMetaData) qtiMetaDatas.get(0);
        List metaDataFields = qtiMetaData.getMetaDataFields();
        Iterator it = metaDataFields.iterator(); 
        IQtiMetaDataField field = null;
    
        try {
            while ( it.hasNext()) {
                field = (IQtiMetaDataField)it.next();
                String fieldLabel = field.getLabel();
                // If the label appears more than once, the last entry wins. If it never appears,
                // m_pathInfoArray keeps whatever value it already had. A null label throws and is
                // reported through the catch below.
                if (fieldLabel.equals("connectPointsPathInfo")) {
                    // The entry is split on commas with no trimming, so tokens must carry no
                    // spaces: " parent" would not match "parent".
                    m_pathInfoArray = field.getEntry().split(",");
                }
            }
        }
        catch (Exception e) {
            // Any runtime failure while scanning fields is rethrown as QTIParsingException,
            // keeping only its message.
            throw new QTIParsingException(
                    "Internal Error - " + e.getMessage());
        }

     
        
    }

    /**
     * Gets the anwers to the question, sticks them in
     * a ConnectPointsAnswer object, then attaches them into
     * the componentData (default method doesn't understand
     * ConnectPointsAnswers)
     * @param presentation
     * @param responseProcessing
     * @param componentData
     */
    protected void getAnswers(IPresentation presentation,
            IResponseProcessing responseProcessing,
            ComponentDataModel componentData) {
       
        /* We have to implement this so we can create
        * a wacko connect points answer.  
        * Return a vector where position 0 contains the
        * connect points answer object.*/       
        Vector answers = new Vector();
        

        /*
         * Do the points.
         */       
        ConnectPointsAnswer cpAns = new ConnectPointsAnswer();
        // Points are keyed by response label identity, so a repeated identity replaces the earlier
        // point.
        HashMap map = new HashMap();

        /*
         * Find the IResponseLids
         */
        Iterator it = presentation.getContent().iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (element instanceof IResponseLid) {
                // Every response lid marks the component with response type 2, whatever its
                // renderer turns out to be.
                componentData
                        .setResponseType(2);  
                IResponseLid responseLid = (IResponseLid)element;
                IMarshallableObject renderer =
                    responseLid.getQuestionRenderer();
                if (renderer instanceof IRenderHotspot) {
                    IRenderHotspot renderhotspot =
                        (IRenderHotspot)renderer;
                    Iterator renderIterator = renderhotspot
                            .getContent().iterator();
                    while (renderIterator.hasNext()) {
                        Object child = renderIterator.next();
                        // Handle the Hotspots
                        if (child instanceof IResponseLabel) {
                            // Label text is the concatenation of all mattext pieces in document
                            // order. A label with none keeps "".
                            String text = "";
                            int x = 0, y = 0;
                            IResponseLabel respLabel = 
                                (IResponseLabel)child;
                            Iterator respLabelChildren = respLabel
                                .getContent().iterator();
                            while (respLabelChildren.hasNext()) {
                                Object respLabelChild = respLabelChildren
                                        .next();
                                if (respLabelChild instanceof IMaterial) {
                                    IMaterial material =
                                        (IMaterial)respLabelChild;
                                    Iterator materialIt = material
                                            .getMaterials().iterator();
                                    while (materialIt.hasNext()) {
                                        Object textOrImage = 
                                            materialIt.next();
                                        if (textOrImage instanceof IMaterialText) {
                                            text = text.concat(((IMaterialText)
                                                    textOrImage)
                                                    .getTextData());
                                        }
                                    }
                                }
                                else if (respLabelChild instanceof PCData) {
                                    PCData parsedData =
                                        (PCData)respLabelChild;
                                    String csvString = parsedData.getChars();
                                    String parsedArray[] = csvString
                                            .trim().split(",");
                                    // Coordinates come from PCData as "x,y": "120,45" gives x=120
                                    // and y=45. Fewer than two values leave 0,0. A value parseInt
                                    // rejects, including one with a leading space, throws
                                    // NumberFormatException out of getAnswers. A later PCData
                                    // overrides an earlier one.
                                    if (parsedArray.length >= 2) {
                                        x = Integer.parseInt(parsedArray[0]);
                                        y = Integer.parseInt(parsedArray[1]);
                                    }
                                }
                            }
                            ConnectPointsAnswer.TargetPoint target 
                                = cpAns.new TargetPoint();

                            target.setID(respLabel.getIdentity());
                            target.setText(text);
                            target.setX(x);
                            target.setY(y);
                            map.put(target.getID(), target);

                        }
                    }
                }
            }
        }
        /*
         * Now, we create the path list
         */
        
        cpAns.setAllPoints(map);
        // cpAns must stay at index 0, because parseResponseProcessing reads it from there.
        answers.add(cpAns);
        if (responseProcessing != null) {
            parseResponseProcessing(responseProcessing, answers);
        }
        componentData.setAnswers(answers);
    }
  
    /**
     * Helper method.
     * @param andClause - an and with some ids in it
     * @return a vector of strings, one for each
     * element
     */
    protected Vector makeSimplePath(IAnd andClause) {
        // Each child of the And must be an IVariableEqualTo, or the cast throws
        // ClassCastException. Ids keep their document order.
        Vector vec = new Vector();
        Iterator andIt =
            andClause.getContent().iterator();
        while (andIt.hasNext()) {
            IVariableEqualTo varEqualTo = 
                (IVariableEqualTo)andIt.next();
            vec.add(varEqualTo.getContent());
        }
        return vec;
        
    }
    /**
     * Parse out the weird answer path.
     * @param responseProcessing the responseProcessing element
     * @param answers the answers vector - position 0 contains
     * our cp answer.
     */
    protected void parseResponseProcessing(
            IResponseProcessing responseProcessing, Vector answers) {
        // if no response processing present, bail
        if (responseProcessing == null) {
            return;
        }
        // pathNum indexes m_pathInfoArray across every And under every Or in all "Correct"
        // conditions, so the array needs one token per such And, in file order.
        int pathNum = 0;
        ConnectPointsAnswer cpAns = (ConnectPointsAnswer)answers.get(0);
        cpAns.getAllPoints();
        Iterator respProcessingContIt = 
            responseProcessing.getContent().iterator();
        while (respProcessingContIt.hasNext()) {
            IResponseCondition respCondition = 
                (IResponseCondition)respProcessingContIt.next();
            // The title is compared exactly and case-sensitively. Conditions with any other title
            // are skipped.
            if (respCondition.getTitle().equals("Correct")) {
                List conditionVarContents =
                    respCondition.getConditionVariable().getContent();
                Iterator condVarContIt = 
                    conditionVarContents.iterator();
                // Paths are reset at each "Correct" condition, so only the last such condition's
                // paths survive.
                cpAns.setPaths(new Vector());
                while (condVarContIt.hasNext()) {
                    IMarshallableObject something = (IMarshallableObject)condVarContIt.next();
                    if (something instanceof IAnd) {
                        // absolutely simple path
                        IAnd and = (IAnd)something;
                        // A top-level And becomes one plain path and consumes no path token.
                        Vector vec = makeSimplePath(and);
                        ConnectPointsAnswer.Path path =
                            cpAns.new Path();
                        path.setUserPath(vec);
                        cpAns.getPaths().add(path);
                    }
                    else if (something instanceof IOr) {
                        // more complex path definition
                        IOr or = (IOr)something;
                        Iterator orIt = or.getContent().iterator();
                        ConnectPointsAnswer.Path path = null;
                        while (orIt.hasNext()) {
                            IMarshallableObject orChild = (IMarshallableObject)orIt.next();
                            if (orChild instanceof IAnd) {
                                Vector vec = makeSimplePath((IAnd)orChild);
                                // conditions can be handled in a weird way
                                if (m_pathInfoArray[pathNum].equals("childless")) {
                                    path = cpAns.new Path();
                                    path.setUserPath(vec);
                                    cpAns.getPaths().add(path);
                                }
                                else if (m_pathInfoArray[pathNum].equals("parent")) {
                                    // these have to be put into the genpaths
                                    path = cpAns.new Path();
                                    path.setUserPath(vec);
                                    path.setGenPaths(new Vector());
                                    cpAns.getPaths().add(path);                                  
                                }
                                else {
                                    path.getGenPaths().add(vec);
                                }
                                // The counter advances only for Ands inside an Or. More such Ands
                                // than tokens raises ArrayIndexOutOfBoundsException.
                                pathNum++;
                            } // if instance of and inside or
                        }
                    }
                }
            }
        }
    }
}
