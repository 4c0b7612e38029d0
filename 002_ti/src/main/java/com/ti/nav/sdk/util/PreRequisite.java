/*
 * Groups four LocaleString values: subject, subject area, category and topic. They are set only by
 * the constructors and read through getters that return the stored objects themselves.
 */
package com.ti.nav.sdk.util;

public class PreRequisite {
    LocaleString m_subject;
    LocaleString m_subjectArea;
    LocaleString m_category;
    LocaleString m_topic;

    /**
     * Leaves all four fields null, and there are no setters to fill them later.
     */
    public PreRequisite()
    {
    }

    public PreRequisite(LocaleString subject, LocaleString subjectArea, LocaleString category,
                        LocaleString topic)
    {
      m_subject = subject;
      m_subjectArea = subjectArea;
      m_category = category;
      m_topic = topic;
    }

    /**
     * Each plain string is stored under the default locale in force at construction time.
     */
    public PreRequisite(String subject, String subjectArea, String category, String topic)
    {
      m_subject = new LocaleString(subject);
      m_subjectArea = new LocaleString(subjectArea);
      m_category = new LocaleString(category);
      m_topic = new LocaleString(topic);
    }

    public LocaleString getSubject()
    {
      return m_subject;
    }

    public LocaleString getSubjectArea()
    {
      return m_subjectArea;
    }

    public LocaleString getCategory()
    {
      return m_category;
    }

    public LocaleString getTopic()
    {
      return m_topic;
    }
}
