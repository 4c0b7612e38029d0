/*
 * Implements IFactory by returning a new, empty adapter from this package for each model type.
 * Each adapter's own constructor gives it its tag and slot types, so the object returned is ready
 * to take attributes and children and to be marshalled. Every call builds a new object and the
 * factory keeps no state, so one instance can serve any number of documents without nodes being
 * shared between them.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IQuesTestInterop;
import com.ti.datamodel.asi.v1.IAssessment;
import com.ti.datamodel.asi.v1.ISection;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IPresentationMaterial;
import com.ti.datamodel.asi.v1.IFlowMaterial;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IOutcomes;
import com.ti.datamodel.asi.v1.IDeclareVariable;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IAnd;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IOther;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.IVariableGreaterThan;
import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;
import com.ti.datamodel.asi.v1.IVariableLessThan;
import com.ti.datamodel.asi.v1.IVariableLessThanOrEqualTo;
import com.ti.datamodel.asi.v1.ISetVariable;
import com.ti.datamodel.asi.v1.IDisplayFeedback;
import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.datamodel.asi.v1.IFactory;

/**
 * Reading does not go through this class: AsiObject.create builds child adapters by reflection
 * from its own table keyed on element name, so a new adapter type must be listed there to be read
 * as well as given a method here to be created.
 */
public class Factory implements IFactory {

    /**
     * The node a caller builds a whole document under.
     */
    public IQuesTestInterop createQuesTestInterop() { return new QuesTestInterop(); }
    /**
     * An Assessment starts with no attributes and two empty lists, metadata at slot 0 and sections
     * at slot 1; sections are added through getContent.
     */
    public IAssessment createAssessment() { return new Assessment(); }
    public ISection createSection() { return new Section(); }
    public IItem createItem() { return new Item(); }
    public IItemMetaData createItemMetaData() { return new ItemMetaData(); }
    public IQtiMetaData createQtiMetaData() { return new QtiMetaData(); }
    public IQtiMetaDataField createQtiMetaDataField() { return new QtiMetaDataField(); }
    public IPresentation createPresentation() { return new Presentation(); }
    public IPresentationMaterial createPresentationMaterial() { return new PresentationMaterial(); }
    public IFlowMaterial createFlowMaterial() { return new FlowMaterial(); }
    public IMaterial createMaterial() { return new Material(); }
    public IMaterialText createMaterialText() { return new MaterialText(); }
    public IMaterialImage createMaterialImage() { return new MaterialImage(); }
    public IResponseLid createResponseLid() { return new ResponseLid(); }
    public IResponseString createResponseString() { return new ResponseString(); }
    public IResponseNumber createResponseNumber() { return new ResponseNumber(); }
    public IRenderChoice createRenderChoice() { return new RenderChoice(); }
    public IRenderHotspot createRenderHotspot() { return new RenderHotspot(); }
    public IRenderFib createRenderFib() { return new RenderFib(); }
    public IResponseLabel createResponseLabel() { return new ResponseLabel(); }
    public IResponseProcessing createResponseProcessing() { return new ResponseProcessing(); }
    public IOutcomes createOutcomes() { return new Outcomes(); }
    /**
     * DeclareVariable takes no children; vartype and defaultval are the only attributes its
     * setters touch.
     */
    public IDeclareVariable createDeclareVariable() { return new DeclareVariable(); }
    public IResponseCondition createResponseCondition() { return new ResponseCondition(); }
    /**
     * ConditionVariable and And each hold one slot typed IMarshallableObject, exposed as a live
     * list through getContent, into which the condition nodes are added.
     */
    public IConditionVariable createConditionVariable() { return new ConditionVariable(); }
    public IAnd createAnd() { return new And(); }
    public IOr createOr() { return new Or(); }
    public IOther createOther() { return new Other(); }
    public IVariableEqualTo createVariableEqualTo() { return new VariableEqualTo(); }
    public IVariableGreaterThan createVariableGreaterThan() { return new VariableGreaterThan(); }
    public IVariableGreaterThanOrEqualTo createVariableGreaterThanOrEqualTo() { return new VariableGreaterThanOrEqualTo(); }
    public IVariableLessThan createVariableLessThan() { return new VariableLessThan(); }
    public IVariableLessThanOrEqualTo createVariableLessThanOrEqualTo() { return new VariableLessThanOrEqualTo(); }
    public ISetVariable createSetVariable() { return new SetVariable(); }
    /**
     * DisplayFeedback has no child slots; linkrefid and feedbacktype are the only attributes it
     * sets.
     */
    public IDisplayFeedback createDisplayFeedback() { return new DisplayFeedback(); }
    public IItemFeedback createItemFeedback() { return new ItemFeedback(); }
    public IItemControl createItemControl() { return new ItemControl(); }
}
