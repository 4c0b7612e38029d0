/*
 * Creation methods for the nodes of the QTI ASI 1.2 binding model, each returned empty. A caller
 * builds a document by creating each node, setting its attributes, and adding it to the list or
 * slot of the node that holds it. The response, render, condition and feedback nodes are built the
 * same way as the assessment, section and item nodes above them.
 */
package com.ti.datamodel.asi.v1;

/**
 * Factory for the objects of the QTI ASI 1.2 binding model, created empty.
 */
public interface IFactory {
    IQuesTestInterop createQuesTestInterop();
    IAssessment createAssessment();
    ISection createSection();
    IItem createItem();
    IItemMetaData createItemMetaData();
    IQtiMetaData createQtiMetaData();
    IQtiMetaDataField createQtiMetaDataField();
    IPresentation createPresentation();
    IPresentationMaterial createPresentationMaterial();
    IFlowMaterial createFlowMaterial();
    IMaterial createMaterial();
    IMaterialText createMaterialText();
    IMaterialImage createMaterialImage();
    IResponseLid createResponseLid();
    IResponseString createResponseString();
    IResponseNumber createResponseNumber();
    IRenderChoice createRenderChoice();
    IRenderHotspot createRenderHotspot();
    IRenderFib createRenderFib();
    IResponseLabel createResponseLabel();
    IResponseProcessing createResponseProcessing();
    IOutcomes createOutcomes();
    IDeclareVariable createDeclareVariable();
    /**
     * The condition nodes from here down are combined under a ConditionVariable, with And, Or and
     * Other joining the comparisons.
     */
    IResponseCondition createResponseCondition();
    IConditionVariable createConditionVariable();
    IAnd createAnd();
    IOr createOr();
    IOther createOther();
    IVariableEqualTo createVariableEqualTo();
    IVariableGreaterThan createVariableGreaterThan();
    IVariableGreaterThanOrEqualTo createVariableGreaterThanOrEqualTo();
    IVariableLessThan createVariableLessThan();
    IVariableLessThanOrEqualTo createVariableLessThanOrEqualTo();
    ISetVariable createSetVariable();
    IDisplayFeedback createDisplayFeedback();
    IItemFeedback createItemFeedback();
    IItemControl createItemControl();
}
