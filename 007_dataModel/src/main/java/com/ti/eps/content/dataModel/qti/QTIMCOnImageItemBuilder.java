package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.bind.PCData;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * QTIMCOnImageItemBuilder builds a MCOnImage question in
 * the QTI adapter framework
 * 
 * 
 */

public class QTIMCOnImageItemBuilder extends QTIItemBuilder {

  /**
   * Creates the appropriate IResponseLid object, attaches it to the
   * IPresentation object, and fills it based on the MCOnImage question
   * 
   * @param presentation
   *          The IPresentation to attach the IResponseLid object to
   * @param componentData
   *          ComponentDataModel which holds the MCOnImage question
   */
  protected void addImageToPresentation(IPresentation presentation, ComponentDataModel componentData) {
    IFactory aFactory = new Factory();
    IResponseLid responseLid = aFactory.createResponseLid();
    responseLid.setIdentity("1");

    // This mirrors the parser's mapping, except that every type other than 0 and 1 is written as
    // "Ordered".
    if (componentData.getResponseType() == 0) {
      responseLid.setResponseCardinality("Single");
    }

    else if (componentData.getResponseType() == 1) {
      responseLid.setResponseCardinality("Multiple");
    }

    else {
      responseLid.setResponseCardinality("Ordered");
    }

    responseLid.setResponseTiming(new Boolean(false));
    IRenderHotspot renderHS = aFactory.createRenderHotspot();
    IMaterial material = aFactory.createMaterial();
    IMaterialImage matimage = aFactory.createMaterialImage();
    addImageInfo(matimage, componentData);
    matimage.setUri(componentData.getQuestionImageFile());

    List materialContent = material.getMaterials();
    materialContent.add(matimage);

    // The image material goes into the hotspot renderer first, so the response labels added below
    // come after it.
    renderHS.getContent().add(material);
    List renderHSContent = renderHS.getContent();

    Vector answers = componentData.getAnswers();

    if (answers != null) {
      Iterator iterator = answers.iterator();
      int idNum = 0;    

      while (iterator.hasNext()) {
        // Every answer must be an XYAnswer. IDs come from ComponentDataModel.s_idList by position
        // and overwrite the answer's own ID, so there must be no more answers than that array
        // holds.
        XYAnswer answer = (XYAnswer) iterator.next();
        IResponseLabel responseLabel = aFactory.createResponseLabel();
        answer.setID(ComponentDataModel.s_idList[idNum]);
        responseLabel.setIdentity(answer.getID());
        responseLabel.setResponseArea("Ellipse");

        // Each hotspot is an ellipse written as "x,y,2,2"; an answer at (40, 25) gives
        // "40,25,2,2".
        StringBuffer coordString = new StringBuffer();
        coordString.append(answer.getCoordinate().x);
        coordString.append(',');
        coordString.append(answer.getCoordinate().y);
        coordString.append(",2,2");

        PCData pcData = new PCData(coordString.toString());
        responseLabel.getContent().add(pcData);

        IMaterial material2 = aFactory.createMaterial();
        responseLabel.getContent().add(material2);

        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(answer.getText());
        material2.getMaterials().add(mattext);

        renderHSContent.add(responseLabel);
        ++idNum;
      }
    }

    responseLid.setQuestionRenderer(renderHS);
    presentation.getContent().add(responseLid);
  }

  /**
   * Does nothing; the answers are added together with the image.
   * @param presentation IPresentation object to be filled
   * @param componentData
   *          ComponentDataModel which holds the question data
   */
  protected void addAnswersToPresentation(IPresentation presentation, ComponentDataModel componentData){
    // Left empty because addImageToPresentation already adds every answer as a hotspot label.
    return;
  }
}
