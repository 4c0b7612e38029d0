<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the raw usefile XML of a TI-89 / TI-92 Plus / Voyage 200 answer AppVar (the text the calculator's
     player wrote, which S68KDevice.usefiletoXML stores with an XML declaration) into a usefile (.usf): the
     calculator writes the same raw vocabulary as Z80Device, so the TI-83 Plus stylesheet beside this one
     does the work. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Z80analysis.xslt"/>
</xsl:stylesheet>
