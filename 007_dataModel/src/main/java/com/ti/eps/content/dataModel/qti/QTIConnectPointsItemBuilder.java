/*
 * Builds a connect-the-points QTI item on top of QTIItemBuilder by overriding its metadata, image,
 * answer and correct-condition steps. Each point of the first answer becomes a hotspot response
 * label under one ordered response with identity "1". The correct condition is an OR of ANDs, each
 * requiring that response to equal every point of one user path or generated path. The metadata
 * gains a "connectPointsPathInfo" field that summarises how many generated paths each path has.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IAnd;
import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.xml.binder.bind.PCData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QTIConnectPointsItemBuilder extends QTIItemBuilder
{
	protected IItemMetaData BuildQTIMetaData(ComponentDataModel ComponentData)
	{
		//
		//  build up basic metadata
		IItemMetaData itemMetaData = super.BuildQTIMetaData(ComponentData);

		Vector answers = ComponentData.getAnswers();
		// Without answers only the base metadata is returned.
		if (answers == null)
			return itemMetaData;

		//	add additional metadata about # of paths
		//
		//  The format will actually be the following:
		//	iterate through all paths.
		//  if path does not have general paths
		//       append "childless,"
		//  if path has general paths
		//       append "parent,"
		//       for each general path
		//              append "child,"
		//  After each answer, remove the last character (the trailing comma)

		Iterator answersItr = answers.iterator();
		// For one answer with two paths, the first having two generated paths and the second none,
		// the buffer reaches "parent,child,child,childless," and ends as
		// "parent,child,child,childless".
		StringBuffer metaData = new StringBuffer("");
		while (answersItr.hasNext())
		{
			Object ans = answersItr.next();
			if (ans instanceof ConnectPointsAnswer)
			{
				ConnectPointsAnswer cnPtsAns = (ConnectPointsAnswer) ans;
				if (cnPtsAns.getPaths() != null)
				{
					Iterator pathsItr = cnPtsAns.getPaths().iterator();
					while (pathsItr.hasNext())
					{
						ConnectPointsAnswer.Path path = (ConnectPointsAnswer.Path) pathsItr.next();
						if (path.hasGenPaths())
						{
							metaData.append("parent,");

							int numPaths = path.getGenPaths().size();
							for (int ii = 0; ii < numPaths; ii++)
							{
								metaData.append("child,");
							}
						}
						else
						{
							metaData.append("childless,");
						}
					}
				}
			}
			// This trims the buffer's last character once after each answer, including non-connect
			// answers, not once at the end.
			if (metaData.length() > 0)
				metaData.deleteCharAt(metaData.length() - 1);
		}

		if (metaData.length() > 0)
		{
			IFactory aFactory = new Factory();
			// The field is added to the first metadata block built by the superclass, so that
			// block must exist.
			IQtiMetaData qtiMetadata = (IQtiMetaData) itemMetaData.getQtiMetaData().get(0);
			List metaDataFields = qtiMetadata.getMetaDataFields();
			addMetaDataField("connectPointsPathInfo", metaData.toString(), metaDataFields);
		}
		return itemMetaData;
	}

	protected void addImageToPresentation(
		IPresentation presentation,
		ComponentDataModel ComponentData)
	{
		IFactory aFactory = new Factory();

		IResponseLid responseLid = aFactory.createResponseLid();
		// Identity "1" is the response identity every condition test in BuildCorrectCondition
		// refers to. Ordered cardinality makes the sequence of chosen points part of the response.
		responseLid.setIdentity("1");
		responseLid.setResponseCardinality("Ordered");
		responseLid.setResponseTiming(new Boolean(false));

		IRenderHotspot renderHS = aFactory.createRenderHotspot();

		//
		//  Insert Image
		//
		IMaterial material = aFactory.createMaterial();

		IMaterialImage matimage = aFactory.createMaterialImage();
		addImageInfo(matimage, ComponentData);
		matimage.setUri(ComponentData.getQuestionImageFile());

		List materialContent = material.getMaterials();
		materialContent.add(matimage);
		// The image material is added before the labels, so it comes first in the hotspot content.
		renderHS.getContent().add(material);

		//
		//  Insert Draw Flag
		//
		renderHS.setShowDraw(Boolean.TRUE);

		List renderHSContent = renderHS.getContent();

		//
		//  Insert labels
		//  Each point becomes a response label with the point id, an "Ellipse"
		//  area and the coordinates "x,y,1,1"; a material with the point's
		//  text is added when the point has text.

		Vector answers = ComponentData.getAnswers();
		if (answers != null
			&& answers.size() > 0
			&& answers.get(0) instanceof ConnectPointsAnswer)
		{
			// Only the first answer's points become labels.
			ConnectPointsAnswer cnPtsAns = (ConnectPointsAnswer) answers.get(0);
			HashMap hotSpots = cnPtsAns.getAllPoints();

			// HashMap iteration order is unspecified, so the order of the labels in the output may
			// vary.
			Iterator itr = hotSpots.entrySet().iterator();
			while (itr.hasNext())
			{
				Map.Entry tmpEntry = (Map.Entry) itr.next();
				ConnectPointsAnswer.TargetPoint targetPoint = (ConnectPointsAnswer.TargetPoint) tmpEntry.getValue();
				
				IResponseLabel responseLabel = aFactory.createResponseLabel();
				responseLabel.setIdentity(targetPoint.getID());
				responseLabel.setResponseArea("Ellipse");

				// A point at x 40, y 25 gives "40,25,1,1".
				StringBuffer coords = new StringBuffer();
				coords.append(targetPoint.getX());
				coords.append(',');
				coords.append(targetPoint.getY());
				coords.append(",1,1");

				PCData pcData = new PCData(coords.toString());
				responseLabel.getContent().add(pcData);

				String text = targetPoint.getText();

				// Points without text get only the coordinate content.
				if (text != null && !text.equals(""))
				{
					material = aFactory.createMaterial();
					responseLabel.getContent().add(material);

					IMaterialText mattext = aFactory.createMaterialText();
					mattext.setTextData(targetPoint.getText());
					material.getMaterials().add(mattext);
				}
				renderHSContent.add(responseLabel);
			}
		}

		responseLid.setQuestionRenderer(renderHS);
		presentation.getContent().add(responseLid);
	}

	/**
	 * Intentionally empty: the points emitted as hotspot labels take the place of separate answer
	 * choices.
	 */
	protected void addAnswersToPresentation(
		IPresentation presentation,
		ComponentDataModel ComponentData)
	{
	}

	protected IConditionVariable BuildCorrectCondition(ComponentDataModel ComponentData)
	{
		IFactory aFactory = new Factory();

		IConditionVariable conditionVar = aFactory.createConditionVariable();
		List conditionVarContents = conditionVar.getContent();

		Vector answers = ComponentData.getAnswers();
		// Without a connect-points answer first in the list, an empty condition is returned.
		if (answers == null
			|| answers.size() == 0
			|| !(answers.get(0) instanceof ConnectPointsAnswer))
			return conditionVar;

		// A user path [A,B,C] with one generated path [C,B,A] gives OR(AND(1=A,1=B,1=C),
		// AND(1=C,1=B,1=A)).
		IOr or = aFactory.createOr();

		ConnectPointsAnswer cnPtsAns = (ConnectPointsAnswer) answers.get(0);
		if (cnPtsAns.getPaths() != null)
		{
			Iterator pathsItr = cnPtsAns.getPaths().iterator();
			while (pathsItr.hasNext())
			{
				ConnectPointsAnswer.Path path = (ConnectPointsAnswer.Path) pathsItr.next();

				Iterator userPathItr = path.getUserPath().iterator();
				IAnd and = aFactory.createAnd();
				while (userPathItr.hasNext())
				{
					String ptID = (String) userPathItr.next();
					IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
					varEqualTo.setResponseIdentity("1");
					varEqualTo.setContent(ptID);
					and.getContent().add(varEqualTo);
				}
				or.getContent().add(and);

				if (path.hasGenPaths())
				{
					Iterator genPathsItr = path.getGenPaths().iterator();
					while (genPathsItr.hasNext())
					{
						// Each generated path is a Vector of point id strings, handled like the
						// user path.
						Iterator genPathItr = ((Vector) genPathsItr.next()).iterator();
						and = aFactory.createAnd();
						while (genPathItr.hasNext())
						{
							String ptID = (String) genPathItr.next();
							IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
							varEqualTo.setResponseIdentity("1");
							varEqualTo.setContent(ptID);
							and.getContent().add(varEqualTo);
						}
						or.getContent().add(and);
					}
				}
			}

			// The OR is added whenever the paths list is non-null, even if it is empty and the OR
			// has no children.
			conditionVarContents.add(or);
		}

		return conditionVar;
	}
}
