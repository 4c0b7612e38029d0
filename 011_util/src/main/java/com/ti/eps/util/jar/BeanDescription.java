package com.ti.eps.util.jar;

import java.util.Map;

public class BeanDescription 
{
   // bean name and info are in the JAR file
   String     m_beanName;
   ComponentInfo m_jarInfo; 

   // constructor
   public BeanDescription(String beanName, ComponentInfo jarInfo) 
   {
      m_beanName = beanName;
      m_jarInfo = jarInfo;
   }
   
   public String getProperty(String propName)
   {
      // An unknown bean name has no manifest map here, so the next line throws
      // NullPointerException instead of returning null.
      Map m = m_jarInfo.getManifestData(m_beanName);
      return (String)(m.get(propName));
   }

   // create a new instance of this bean
   public Object newInstance()
   {
      return m_jarInfo.getInstance(m_beanName);
   }
}
