/*
 * Reads a multiple-choice-on-image question from a QTI presentation into a ComponentDataModel.
 * getImage scans the presentation in document order for the first image inside a hotspot renderer.
 * It stores that image's URI and marks whether any text came before it, since that decides the
 * image position. getAnswers turns each response label under a hotspot renderer into an XYAnswer,
 * built from the label's joined text and its "x,y" coordinates. Those answers then go to
 * parseResponseProcessing when response processing exists, and are sorted before being stored.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.bind.PCData;

import java.awt.Point;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * QTI Parser for Multiple Choice on Image Questions.
 * 
 */
public class QTIMCOnImageItemParser extends QTIItemParser {

    /**
     * Parses the image info from the QTI XML.
     * 
     * @param presentation
     *            XML presentation object.
     * @param componentData
     *            Reference to the underlying ComponentDataModel.
     * @throws QTIParsingException
     *             If reading the image info fails.
     */
    protected void getImage(IPresentation presentation,
            ComponentDataModel componentData) throws QTIParsingException {
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();
        // These defaults are written to componentData even when no image is found.
        String imagePath = "";
        // Stays 1 unless some text is seen before the image, in which case it becomes 0.
        int imageAboveBelow = 1;
        // Shared by both branches below, so text in a top-level material that precedes the
        // response lid also counts.
        boolean mattextEncountered = false;
        // Set once the first image is handled; it ends all three loops, so later images and later
        // text are never looked at.
        boolean done = false;
        //find the correct response lid
        while (it.hasNext() && !done) {
            Object element = it.next();
            if (element instanceof IResponseLid) {
                IResponseLid responseLid = (IResponseLid) element;
                IMarshallableObject questRenderer = responseLid
                        .getQuestionRenderer();
                // Only hotspot renderers are searched for the image; other renderer types are
                // skipped.
                if (questRenderer instanceof IRenderHotspot) {
                    IRenderHotspot renderHotspot = (IRenderHotspot) questRenderer;
                    Iterator renderIt = renderHotspot.getContent().iterator();

                    while (renderIt.hasNext() && !done) {
                        Object subElement = renderIt.next();
                        if (subElement instanceof IMaterial) {
                            IMaterial material = (IMaterial) subElement;
                            List materialContents = material.getMaterials();
                            Iterator materialIt = materialContents.iterator();
                            while (materialIt.hasNext() && !done) {
                                Object textOrImage = materialIt.next();
                                // Example: a material holding [mattext, matimage] sets this flag
                                // first, so the image gets position 0.
                                if (textOrImage instanceof IMaterialText) {
                                    mattextEncountered = true;
                                } else
                                        if (textOrImage instanceof IMaterialImage) {
                                            // With [matimage, mattext] the flag is still false
                                            // here, and done stops the loop before the text is
                                            // read, so the position stays 1.
                                            if (mattextEncountered) {
                                                imageAboveBelow = 0;
                                            }
                                            imagePath = ((IMaterialImage) textOrImage)
                                                    .getUri();
                                            // Passes the image element and componentData to
                                            // getImageInfo.
                                            getImageInfo(
                                                    (IMaterialImage) textOrImage,
                                                    componentData);
                                            done = true;
                                        }
                            }
                        }
                    }
                }
            } else if (element instanceof IMaterial) { //this is to get
                // the 'above` or
                //'below' designation if we do not have material interspersed with the
                //responseLids
                IMaterial material = (IMaterial) element;
                // A top-level material only records whether it holds text; any image in it is
                // ignored here.
                Iterator materialIt = material.getMaterials()
                        .iterator();
                while (materialIt.hasNext()) {
                    Object textOrImage = materialIt.next();
                    if (textOrImage instanceof IMaterialText) {
                        mattextEncountered = true;
                    }
                }
            }
        }
        // Written after the scan, so the position reflects only the text met before the first
        // image.
        componentData.setImagePosition(imageAboveBelow);
        componentData.setQuestionImageFile(imagePath);
    }

    /**
     * Parses answers from the XML
     * 
     * @param presentation
     *            XML presentation object.
     * @param responseProcessing
     *            XML response processing object.
     * @param componentData
     *            Reference to the underlying ComponentDataModel.
     */
    protected void getAnswers(IPresentation presentation,
            IResponseProcessing responseProcessing,
            ComponentDataModel componentData) {
        // Answers from every response lid are gathered into one list.
        Vector answers = new Vector();
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();

        while (it.hasNext()) {
            Object element = it.next();
            if (element instanceof IResponseLid) {
                IResponseLid responseLid = (IResponseLid) element;
                // "Single" maps to 0, "Multiple" to 1, and any other value to 2; when there are
                // several lids, the last one decides the type.
                if (responseLid.getResponseCardinality().equals("Single")) {
                    componentData.setResponseType(0);
                } else if (responseLid.getResponseCardinality()
                        .equals("Multiple")) {
                    componentData
                            .setResponseType(1);
                } else  {
                    //default to ordered
                    componentData.setResponseType(2);
                }
                IMarshallableObject renderer = responseLid
                        .getQuestionRenderer();
                if (renderer instanceof IRenderHotspot) {
                    IRenderHotspot renderhotspot = (IRenderHotspot) renderer;
                    Iterator renderIterator = renderhotspot.getContent()
                            .iterator();
                    while (renderIterator.hasNext()) {

                        Object child = renderIterator.next();
                        if (child instanceof IResponseLabel) {
                            // A label with no text or no coordinates keeps these defaults: empty
                            // text at point (0,0).
                            String text = "";
                            int x = 0;
                            int y = 0;

                            IResponseLabel respLabel = (IResponseLabel) child;
                            Iterator respLabelChildren = respLabel.getContent()
                                    .iterator();
                            while (respLabelChildren.hasNext()) {
                                Object respLabelChild = respLabelChildren
                                        .next();
                                if (respLabelChild instanceof IMaterial) {
                                    IMaterial material = (IMaterial) respLabelChild;
                                    Iterator materialIt = material
                                            .getMaterials().iterator();
                                    while (materialIt.hasNext()) {
                                        Object textOrImage = materialIt.next();
                                        if (textOrImage instanceof IMaterialText) {
                                            IMaterialText mattext = (IMaterialText) textOrImage;
                                            // All non-null text pieces in the label's materials
                                            // are joined in order with no separator, e.g. "Ca" +
                                            // "pital" gives "Capital".
                                            if (mattext.getTextData() != null) {
                                                text = text
                                                        .concat(((IMaterialText) textOrImage)
                                                                .getTextData());
                                            }
                                        }
                                    }
                                } else if (respLabelChild instanceof PCData) {
                                    // Example: " 120,45 " is trimmed and split into ["120","45"],
                                    // giving x=120 and y=45. Extra parts are ignored, and fewer
                                    // than two keeps (0,0). Only the whole string is trimmed, so
                                    // "120, 45" makes Integer.parseInt throw NumberFormatException
                                    // on " 45".
                                    String csvString = ((PCData) respLabelChild)
                                            .getChars();
                                    String[] parsedArray = csvString.trim()
                                            .split(",");
                                    if (parsedArray.length >= 2) {
                                        x = Integer.parseInt(parsedArray[0]);
                                        y = Integer.parseInt(parsedArray[1]);
                                    }

                                }

                            }
                            Answer answer = makeAnswerObject(text, new Point(x,
                                    y));
                            // The label's identity becomes the answer ID.
                            answer.setID(respLabel.getIdentity());
                            answers.add(answer);
                        }
                    }
                }
            }
        }

        // parseResponseProcessing is only called when the item has response processing.
        if (responseProcessing != null) {
            parseResponseProcessing(responseProcessing, answers);
        }

        // Collections.sort uses the answers' natural ordering, so Answer must be Comparable.
        Collections.sort(answers);
        componentData.setAnswers(answers);
    }

    /**
     * Creates new instance of an Answer.
     * 
     * @param text
     *            Text of the response
     * @param pt
     *            The x, y coordinate for the response box.
     * @return a new XYAnswer for the given text and coordinate.
     */
    protected Answer makeAnswerObject(String text, Point pt) {
        // Called once per response label by getAnswers.
        return new XYAnswer(text, false, pt);
    }
}
