/*
 * Exposes analysis context properties as a list of keys plus lookup by key.
 */
package com.ti.nav.aat.model;

public interface ContextProperties {

   public Object[] getAnalysisContextPropertyNames();

   public Object getAnalysisContextProperty(Object key);
}
