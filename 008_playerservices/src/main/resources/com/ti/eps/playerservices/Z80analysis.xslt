<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the raw usefile XML that Z80Device.usefiletoXML writes from a TI-83 Plus answer AppVar into a
     usefile (.usf) of the analysis tool: the raw elements get the usefile namespace and spelling
     (studentrespOnse is StudentResponse, tEmplateId is templateId); AutoDelete, aPpvarversion and
     reVision, which the usefile has not, are dropped. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns="http://education.ti.com/namespaces/2002/usefile">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="Usefile"><Usefile><xsl:apply-templates select="@*|node()"/></Usefile></xsl:template>
  <xsl:template match="Header"><Header><xsl:apply-templates select="@*|node()"/></Header></xsl:template>
  <xsl:template match="Guid"><Guid><xsl:apply-templates/></Guid></xsl:template>
  <xsl:template match="AssessmentType"><AssessmentType><xsl:apply-templates/></AssessmentType></xsl:template>
  <xsl:template match="studentId"><studentId><xsl:apply-templates/></studentId></xsl:template>
  <xsl:template match="serialNumber"><serialNumber><xsl:apply-templates/></serialNumber></xsl:template>
  <xsl:template match="Filename"><Filename><xsl:apply-templates/></Filename></xsl:template>
  <xsl:template match="Section"><Section><xsl:apply-templates select="@*|node()"/></Section></xsl:template>
  <xsl:template match="Item"><Item><xsl:apply-templates select="@*|node()"/></Item></xsl:template>
  <xsl:template match="studentrespOnse"><StudentResponse><xsl:apply-templates select="@*|node()"/></StudentResponse></xsl:template>
  <xsl:template match="LogicalId"><LogicalId><xsl:apply-templates select="@*"/></LogicalId></xsl:template>
  <xsl:template match="Text"><Text><xsl:apply-templates/></Text></xsl:template>
  <xsl:template match="AutoDelete|aPpvarversion|reVision"/>

  <xsl:template match="@*"><xsl:copy/></xsl:template>
  <xsl:template match="@tEmplateId"><xsl:attribute name="templateId"><xsl:value-of select="."/></xsl:attribute></xsl:template>
</xsl:stylesheet>
