package com.ti.nav.sdk.util;

import com.ti.datamodel.cp.v1.IManifest;
import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Metadata;
import com.ti.datamodel.md.v1.ICentity;
import com.ti.datamodel.md.v1.IClassification;
import com.ti.datamodel.md.v1.IContext;
import com.ti.datamodel.md.v1.IContribute;
import com.ti.datamodel.md.v1.ICoverage;
import com.ti.datamodel.md.v1.IDescription;
import com.ti.datamodel.md.v1.IEducational;
import com.ti.datamodel.md.v1.IGeneral;
import com.ti.datamodel.md.v1.IIntendedenduserrole;
import com.ti.datamodel.md.v1.ILangstring;
import com.ti.datamodel.md.v1.ILanguage;
import com.ti.datamodel.md.v1.ILifecycle;
import com.ti.datamodel.md.v1.ILom;
import com.ti.datamodel.md.v1.IName;
import com.ti.datamodel.md.v1.IPurpose;
import com.ti.datamodel.md.v1.IRequirement;
import com.ti.datamodel.md.v1.IRole;
import com.ti.datamodel.md.v1.IStructure;
import com.ti.datamodel.md.v1.ITaxon;
import com.ti.datamodel.md.v1.ITaxonpath;
import com.ti.datamodel.md.v1.ITechnical;
import com.ti.datamodel.md.v1.ITitle;
import com.ti.datamodel.md.v1.IType;
import com.ti.datamodel.md.v1.ITypicallearningtime;
import com.ti.datamodel.md.v1.IValue;
import com.ti.datamodel.md.v1.IVersion;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Centity;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Classification;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Context;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Contribute;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Datetime;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Description;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Educational;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Entry;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Factory;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.General;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Langstring;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Language;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lifecycle;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lom;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Name;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Purpose;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Requirement;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Role;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Source;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Structure;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxon;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxonpath;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Technical;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Title;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Type;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Typicallearningtime;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Value;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Vcard;
import com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Version;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A utility class to process IMS Meta Tagging for TI specific elements
 * <P>
 * This class provides methods to process a meta data file, as defined in
 * IMS Meta Data Specification and add or extract some attributes that are
 * specific to TI
 * <P>
 * Once a meta data xml file is obtained, the following steps can be
 * carried out
 * <OL>
 * <LI> Create the meta data file with all attributes that are specific
 * to IMS meta data specification </LI>
 * <LI> Use TIMetaDataUtil class to fill out TI specific attributes </LI>
 * <LI> Generate the final meta data using <code> createMetaData 
 * </code> method and serialize it using IMS Content Package serialization 
 * sdk<code>com.ti.datamodel.cp.v1.IContentPackageTree </code> converter.
 * </LI>
 * </OL>
 * <P>
 * Also the class provides methods that would use an existing TI created 
 * metadata and extract all the attributes out of it.
 * <P>
 */
public class TIMetaDataUtil
{
    /**
     * LOM_VERSION is the source written for contributor roles. TI_EPS is the source for every
     * TI-specific value: structure, context, purpose, requirement and taxon path.
     */
    public static final String LOM_VERSION = "LOMv1.0";
    public static final String TI_EPS = "TIEPS";
    /**
     * The next five are the requirement types written as Type values and matched exactly when
     * parsing.
     */
    public static final String LEARNING_TOOL = "Learning Tool";
    public static final String CONNECTIVITY = "Connectivity";
    public static final String SUPPORTING_HARDWARE = "Supporting Hardware";
    public static final String HANDHELD_APPS = "Handheld Applications";
    public static final String COMPUTER_APPS = "Computer Applications";
    /**
     * The three structure values accepted by addType; anything else is stored as LESSON.
     */
    public static final String LESSON = "Lesson";
    public static final String ACTIVITY = "Activity";
    public static final String RESOURCE = "Resource";

    /**
     * LocaleString fields stay null until set or first added. List fields start empty and
     * createMetaData skips them while empty.
     */
    private LocaleString m_abstract;
    private LocaleString m_audience;
    private List m_computerApps = new ArrayList();
    private List m_connectivity = new ArrayList();
    private String m_gradeLevel;
    private List m_handheldApps = new ArrayList();
    private List m_learningTool = new ArrayList();
    private List m_objectives = new ArrayList();
    private List m_supportingHardware = new ArrayList();
    private String m_teachingTime;
    private LocaleString m_tipsDirections;
    private LocaleString m_title;
    private String m_type;
    private List m_contributor = new ArrayList();
    private List m_language = new ArrayList();
    private List m_prerequisites = new ArrayList();
    private LocaleString m_version;
    private List m_country = new ArrayList();


    /**
     * Constructs an empty TIMetaDataUtil object
     */
    public TIMetaDataUtil()
    {
    }

    /**
     * Constructs the object and populates the attributes from the
     * IMS Content Package model object
     * @param metadata a <code>com.ti.datamodel.cp.v1 </code> object
     */
    public TIMetaDataUtil(IMetadata metadata)
    {
        // A null metadata, or one with no ILom in its content, leaves every field at its initial
        // value.
        parseMetadata(metadata);
    }

    /**
     * Sets the Abstract part of the meta data
     * @param abstr is the LocaleString object that contains locale specific
     * abstract strings to set
     * @see getAbstract
     */
    public void setAbstract(LocaleString abstr)
    {
        m_abstract = abstr;
    }

    /**
     * Sets the Abstract part of the meta data for a resource
     * @param abstr is a <b>String</b> object that holds abstract string
     * @see setAbstract
     */
    public void addAbstract(String abstr)
    {
        // The first add creates the LocaleString and later adds go into the same object. After
        // setAbstract(ls), further adds therefore change ls itself.
        if (m_abstract == null)
        {
            m_abstract = new LocaleString();
        }
        m_abstract.addString(abstr);
    }
    /**
     * Sets the Abstract part of the meta data for a resource
     * @param locale is a <b>Locale</b> object that identifies the locale for
     * the given string
     * @param abstr is a <b>String</b> object that holds abstract string
     * @see setAbstract
     */
    public void addAbstract(Locale locale, String abstr)
    {
        if (m_abstract == null)
        {
            m_abstract = new LocaleString();
        }
        m_abstract.addString(locale, abstr);
    }

    /**
     * Retrieves the abstract attribute for the meta data for a resource
     * @return a LocaleString object which stores an Abstract object for
     * possibly multiple locales
     * @see setAbstract
     */
    public LocaleString getAbstract()
    {
        return m_abstract;
    }

    /**
     * Retrieves the abstract attribute for the meta data for a resource
     * for a specific locale
     * @param locale a locale associated with the abstract string
     * @return a string object associated with a particular locale
     * @see setAbstract
     */
    public String getAbstract(Locale locale)
    {
        // An abstract must have been set or added first. While m_abstract is null this throws
        // NullPointerException.
        return m_abstract.getString(locale);
    }

    /**
     * Sets the Audience part of the meta data
     * @param audience is the LocaleString object that contains locale
     * specific audience strings to set
     * @see getAudience
     */
    public void setAudience(LocaleString audience)
    {
        m_audience = audience;
    }

    /**
     * Sets the Audience part of the meta data for a resource
     * for a default locale
     * @param audience is a <b>String</b> object that holds audience string
     * @see setAudience
     */
    public void addAudience(String audience)
    {
        if (m_audience == null)
        {
            m_audience = new LocaleString();
        }
        m_audience.addString(audience);
    }

    /**
     * Sets the Audience part of the meta data for a resource
     * for a given locale
     * @param locale is a <b>Locale</b> object that identifies the locale 
     * for the given string
     * @param audience is a <b>String</b> object that holds audience string
     * @see setAudience
     */
    public void addAudience(Locale locale, String audience)
    {
        if (m_audience == null)
        {
            m_audience = new LocaleString();
        }
        m_audience.addString(locale, audience);
    }

    /**
     * Retrieves the audience attribute for the meta data for a resource
     * for all locales
     * @return a LocaleString object which stores an Audience object for
     * possibly multiple locales
     * @see setAudience
     */
    public LocaleString getAudience()
    {
        return m_audience;
    }

    /**
     * Retrieves the audience attribute for the meta data for a resource
     * for a specific locale
     * @param locale a <b>Locale</b> object.
     * @return a string object associated with a particular locale
     * @see setAudience
     */
    public String getAudience(Locale locale)
    {
        // An audience must have been set or added first, otherwise this throws
        // NullPointerException.
        return m_audience.getString(locale);
    }

    /**
     * Adds the computer related requirements for using a resource
     * @param computerApplications String that identifies the requirements
     * for a specific computer application related resource
     * @see getComputerApplications
     */
    public void addComputerApplications(String computerApplications)
    {
        m_computerApps.add(computerApplications);
    }

    /**
     * Retrieves the computer application related requirements for using a 
     * single or multiple resources
     * @return a List that identifies the requirements for a specific resource
     * @see addComputerApplications
     */
    public List getComputerApplications()
    {
        // Returns the internal list itself, so changes made through it are what createMetaData
        // writes.
        return m_computerApps;
    }

    /**
     * Adds the connectivity related requirements for using a resource
     * @param connectivity String that identifies the requirements
     * for a specific connectivity related application of a resource
     * @see getConnectivity
     */
    public void addConnectivity(String connectivity)
    {
        m_connectivity.add(connectivity);
    }

    /**
     * Retrieves the connectivity related requirements for using a 
     * single or multiple resources
     * @return a List that identifies the requirements for a specific resource
     * @see addConnectivity
     */
    public List getConnectivity()
    {
        return m_connectivity;
    }

    /**
     * Adds the grade level identifier for a resource
     * @param gradeLevel String that identifies the grade level identifier
     * @see getGradeLevel
     */
    public void addGradeLevel(String gradeLevel)
    {
        // Replaces any earlier grade level: only one is kept, despite the add name.
        m_gradeLevel = gradeLevel;
    }

    /**
     * Retrieves the grade level identifier for the 
     * single or multiple resources
     * @return a String that identifies the grade level for a resource
     * @see addGradeLevel
     */
    public String  getGradeLevel()
    {
        return m_gradeLevel;
    }

    /**
     * Adds the handheld application related requirements for using a resource
     * @param handheldApplications String that identifies the requirements
     * for a specific resource related to a handheld application
     * @see getHandheldApplications
     */
    public void addHandheldApplications(String handheldApplications)
    {
        m_handheldApps.add(handheldApplications);
    }

    /**
     * Retrieves the handheld application related requirements for 
     * single or multiple resources
     * @return a List that identifies the requirements for a specific resource
     * @see addHandheldApplications
     */
    public List getHandheldApplications()
    {
        return m_handheldApps;
    }

    /**
     * Adds the learning tool requirements for using a resource
     * @param learningTool String that identifies the requirements
     * for a specific learning tool related resource
     * @see getLearningTool
     */
    public void addLearningTool(String learningTool)
    {
        m_learningTool.add(learningTool);
    }

    /**
     * Retrieves the learning tool related requirements for using a 
     * single or multiple resources
     * @return a List that identifies the requirements for a specific resource
     * @see addLearningTool
     */
    public List getLearningTool()
    {
        return m_learningTool;
    }

    /**
     * Adds the objective for using a resource
     * @param objective String that identifies the objectives
     * for a specific resource
     * @see getObjectives
     */
    public void addObjective(String objective)
    {
        m_objectives.add(objective);
    }

    /**
     * Retrieves the objective related for using a 
     * single or multiple resources
     * @return a List that identifies the objectives for a specific resource
     * @see addObjective
     */
    public List getObjectives()
    {
        return m_objectives;
    }


    /**
     * Adds the supporting hardware requirements for using a resource
     * @param supportingHardware String that identifies the requirements
     * for a specific supporting hardware related resource
     * @see getSupportingHardware
     */
    public void addSupportingHardware(String supportingHardware)
    {
        m_supportingHardware.add(supportingHardware);
    }

    /**
     * Retrieves the supporting hardware related requirements for using a 
     * single or multiple resources
     * @return a List that identifies the requirements for a specific resource
     * @see addSupportingHardware
     */
    public List getSupportingHardware()
    {
        return m_supportingHardware;
    }

    /**
     * Adds the teaching time for a resource
     * @param teachingTime String that identifies the teaching time element
     * for a specific resource
     * @see getTeachingTime
     */
    public void addTeachingTime(String teachingTime)
    {
        // Replaces any earlier teaching time: only one is kept.
        m_teachingTime = teachingTime;
    }

    /**
     * Retrieves the teaching time for using a single or multiple resources
     * @return a String that identifies the teaching time for a specific
     * resource
     * @see addTeachingTime
     */
    public String getTeachingTime()
    {
        return m_teachingTime;
    }

    /**
     * Sets the Tips and Directions part of the meta data
     * @param tipsDirections is the LocaleString object that contains locale
     * specific Tips and directions strings to set
     * @see getTipsDirections
     */
    public void setTipsDirections(LocaleString tipsDirections)
    {
        m_tipsDirections = tipsDirections;
    }

    /**
     * Sets the Tips and directions part of the meta data for a resource
     * for a default locale
     * @param tipsDirections is a <b>String</b> object that holds 
     * Tips and directions string
     * @see setTipsDirections
     */
    public void addTipsDirections(String tipsDirections)
    {
        if (m_tipsDirections == null)
        {
            m_tipsDirections = new LocaleString();
        }
        m_tipsDirections.addString(tipsDirections);
    }

    /**
     * Sets the Tips and directions part of the meta data for a resource
     * for a given locale
     * @param locale is a <b>Locale</b> object that identifies the locale for
     * the given string
     * @param tipsDirections is a <b>String</b> object that holds 
     * Tips and Directions string
     * @see setTipsDirections
     */
    public void addTipsDirections(Locale locale, String tipsDirections)
    {
        if (m_tipsDirections == null)
        {
            m_tipsDirections = new LocaleString();
        }
        m_tipsDirections.addString(locale, tipsDirections);
    }

    /**
     * Retrieves the tips and directions attribute for the meta data for a resource
     * for all locales
     * @return a LocaleString object which stores an tips and directions 
     * object for possibly multiple locales
     * @see setTipsDirections
     */
    public LocaleString getTipsDirections()
    {
        return m_tipsDirections;
    }

    /**
     * Retrieves the tips and directions attribute for the meta data for a resource
     * for a specific locale
     * @param locale a <b>Locale</b> object.
     * @return a string object associated with a particular locale
     * @see setTipsDirections
     */
    public String getTipsDirections(Locale locale)
    {
        // Tips and directions must have been set or added first, otherwise this throws
        // NullPointerException.
        return m_tipsDirections.getString(locale);
    }

    /**
     * Sets the Title part of the meta data
     * @param title is the LocaleString object that contains locale
     * specific title strings to set
     * @see getTitle
     */
    public void setTitle(LocaleString title)
    {
        m_title = title;
    }

    /**
     * Sets the Title part of the meta data for a resource
     * for a default locale
     * @param title is a <b>String</b> object that holds title string
     * @see setTitle
     */
    public void addTitle(String title)
    {
        if (m_title == null)
        {
            m_title = new LocaleString();
        }
        m_title.addString(title);
    }

    /**
     * Sets the title part of the meta data for a resource
     * for a given locale
     * @param locale is a <b>Locale</b> object that identifies the locale for
     * the given string
     * @param title is a <b>String</b> object that holds title string
     * @see setTitle
     */
    public void addTitle(Locale locale, String title)
    {
        if (m_title == null)
        {
            m_title = new LocaleString();
        }
        m_title.addString(locale, title);
    }

    /**
     * Retrieves the title attribute for the meta data for a resource
     * for all locales
     * @return a LocaleString object which stores title object for
     * possibly multiple locales
     * @see setTitle
     */
    public LocaleString getTitle()
    {
        return m_title;
    }

    /**
     * Retrieves the title attribute for the meta data for a resource
     * for a specific locale
     * @param locale a <b>Locale</b> object.
     * @return a string object associated with a particular locale
     * @see setTitle
     */
    public String getTitle(Locale locale)
    {
        // A title must have been set or added first, otherwise this throws NullPointerException.
        return m_title.getString(locale);
    }

    /**
     * Sets the type of the resource. Any other value falls back to LESSON.
     * @param type can be one of 3 types: LESSON, ACTIVITY and RESOURCE
     * @see getType
     */
    public void addType(String type)
    {
        // Anything but the three constants, including null, is stored as LESSON, so after any call
        // m_type is one of the three. The comparison is exact and case-sensitive.
        if (LESSON.equals(type) || ACTIVITY.equals(type) || RESOURCE.equals(type))
        {
            m_type = type;
        }
        else
        {
            m_type = LESSON;
        }
    }

    /**
     * Gets the type of the resource
     * @return one of 3 types: LESSON, ACTIVITY and RESOURCE
     * @see addType
     */
    public String getType()
    {
        // Returns null until addType is called, and in that case createMetaData writes no
        // Structure.
        return m_type;
    }

    /**
     * Adds a Contributor to the metadata
     * @param role is one of predefined roles set by Imsmd Spec
     * @param name is the name of the contributor
     * @see getContributor
     */
    public void addContributor(short role, String name)
    {
        // A role the Contributor constructor rejects is reported on standard output and dropped.
        // No exception reaches the caller.
        Contributor contributor = null;
        try 
        {
            contributor = new Contributor(role, name);
        }
        catch (NotValidRoleException nvre)
        {
            System.out.println("The role is not one predefined by IMS");
            return;
        }
        m_contributor.add(contributor);
    }

    /**
     * Adds a Contributor to the metadata
     * @param role is one of predefined roles set by Imsmd Spec
     * @param name is the name of the contributor
     * @param isVcardFormat true if the name is in a Vcard format
     * @see getContributor
     */
    public void addContributor(String role, String name, boolean isVcardFormat)
    {
        // A role rejected as a string is reported and dropped in the same way. parseMetadata
        // relies on this overload for the role strings it reads.
        Contributor contributor = null;
        try 
        {
            contributor = new Contributor(role, name, isVcardFormat);
        }
        catch (NotValidRoleException nvre)
        {
            System.out.println("The role is not one predefined by IMS");
            return;
        }
        m_contributor.add(contributor);
    }

    /**
     * Retrieves the contributor for a particular role
     * @param role can be one of several pre-defined roles defined in 
     * Meta Data specs
     * @return the name of the first contributor with the given role,
     * or null if there is none
     * @see addContributor
     */
    public String getContributor(short role)
    {
        // Returns the first match in insertion order. Later contributors with the same role are
        // only reachable through getContributor().
        Iterator iterator = m_contributor.iterator();
        while (iterator.hasNext())
        {
            Contributor contributor = (Contributor) iterator.next();
            if (contributor.getRole() == role)
            {
                return contributor.getName();
            }
        }
        return null;
    }

    /**
     * Gets the contributor list
     * @return a List object which represents all Contributors
     * @see addContributor
     */
    public List getContributor()
    {
        return m_contributor;
    }

    /**
     * Adds a country with its name.
     * @param country is a String object containing
     * the name of the country
     * @see getCountry
     */
    public void addCountry(String country)
    {
        // A null name is ignored. A name CountryCodes cannot map is reported and dropped.
        // Otherwise the code is stored, not the name.
        if (country == null)
        {
            return;
        }
        String countryCode = CountryCodes.getCodeForCountry(country);
        if (countryCode != null)
        {
            LocaleString localeString = new LocaleString(countryCode);
            m_country.add(localeString);
        }
        else
        {
            System.out.println("Could not retrieve code for country " + 
                               country);
        }
    }

    /**
     * Adds a country with a locale.
     * @param country adds a LocaleString object with strings
     * for a country specified in several locales
     * @see getCountry
     */
    public void addCountry(LocaleString country)
    {
        m_country.add(country);
    }


    /**
     * Gets any specified country that might be specified in a default
     * locale
     * @return a List object that represents the location
     * @see addCountry
     */
    public List getCountry()
    {
        return m_country;
    }

    /**
     * Gets any specified country that might be specified in a particular 
     * locale.
     * @param locale is the locale for which to retrieve the country.
     * @return a List object that represents the location.
     * @see addCountry
     */
    public List getCountry(Locale locale)
    {
        // The result has one entry per stored country, in insertion order, each resolved for the
        // given locale.
        ArrayList list = new ArrayList();
        Iterator it = m_country.iterator();
        while (it.hasNext())
        {
            LocaleString localeString = (LocaleString) it.next();
            list.add(localeString.getString(locale));
        }
        return list;
    }
    
    /**
     * Adds a language to the Meta Data. Accepts a language name
     * @param language is a String object containing
     * the name of the language
     * @see getLanguage
     */
    public void addLanguage(String language)
    {
        // A null name is ignored and an unmapped name is reported and dropped. The list holds
        // language codes as Strings.
        if (language == null)
        {
            return;
        }
        String langCode = LanguageCodes.getCodeForLanguage(language);
        if (langCode != null)
        {
            m_language.add(langCode);
        }
        else
        {
            System.out.println("Could not retrieve code for language " + 
                               language);
        }
    }

    /**
     * Retrieves the language description including multiple languages
     * @return a List of Strings which represent languages of the
     * content
     * @see addLanguage
     */
    public List getLanguage()
    {
        return m_language;
    }

    /**
     * Adds a Pre Requisite to the Meta Data.
     * @param subject is a String object containing
     * the name of the subject.
     * @param subjectArea is a String object containing
     * the name of a subject area.
     * @param category is a String object containing
     * the name of the category.
     * @param topic is a String object containing
     * the name of the topic.
     * @see getPrerequisites
     */
    public void addPrerequisites(String subject, String subjectArea, 
                                 String category, String topic)
    {
        PreRequisite prerequisite = new PreRequisite(subject, subjectArea, 
                                                     category, topic);
        m_prerequisites.add(prerequisite);
    }

    /**
     * Adds a Pre Requisite to the Meta Data for a specific locale.
     * @param subject is a LocaleString object containing
     * the name of the subject.
     * @param subjectArea is a LocaleString object containing
     * the name of a subject area.
     * @param category is a LocaleString object containing
     * the name of the category.
     * @param topic is a LocaleString object containing
     * the name of the topic.
     * @see getPrerequisites
     */
    public void addPrerequisites(LocaleString subject, LocaleString subjectArea, 
                                 LocaleString category, LocaleString topic)
    {
        PreRequisite prerequisite = new PreRequisite(subject, subjectArea, 
                                                     category, topic);
        m_prerequisites.add(prerequisite);
    }


    /**
     * Retrieves the prerequisites for understanding the content
     * @return a List of PreRequisite objects for the content
     * @see addPrerequisites
     */
    public List getPrerequisites()
    {
        return m_prerequisites;
    }

    /**
     * Sets the version for the object
     * @param version is the LocaleString object that contains locale
     * specific version strings to set
     * @see getVersion
     */
    public void setVersion(LocaleString version)
    {
        m_version = version;
    }

    /**
     * Sets the version for a resource
     * for a default locale
     * @param version is a <b>String</b> object that holds version string
     * @see setVersion
     */
    public void addVersion(String version)
    {
        if (m_version == null)
        {
            m_version = new LocaleString();
        }
        m_version.addString(version);
    }

    /**
     * Sets the version for a resource
     * for a given locale
     * @param locale is a <b>Locale</b> object that identifies the locale for
     * the given string
     * @param version is a <b>String</b> object that holds version string
     * @see setVersion
     */
    public void addVersion(Locale locale, String version)
    {
        if (m_version == null)
        {
            m_version = new LocaleString();
        }
        m_version.addString(locale, version);
    }

    /**
     * Retrieves the version attribute for the meta data for a resource
     * for all locales
     * @return a LocaleString object which stores an version object for
     * possibly multiple locales
     * @see setVersion
     */
    public LocaleString getVersion()
    {
        return m_version;
    }

    /**
     * Retrieves the version attribute for the meta data for a resource
     * for a specific locale
     * @param locale a <b>Locale</b> object.
     * @return a string object associated with a particular locale
     * @see setVersion
     */
    public String getVersion(Locale locale)
    {
        // A version must have been set or added first, otherwise this throws NullPointerException.
        return m_version.getString(locale);
    }

    /**
     * Gets the langstrings for a LocaleString object
     * @param ls LocaleString to get Langstrings for
     * @return a List of Langsting meta data objects
     */
    private List getLangStrings(LocaleString ls)
    {
        // A LocaleString with no strings map yields null instead of a list.
        Map map = ls.getAllStrings();
        if (map == null)
        {
            return null;
        }

        ArrayList list = new ArrayList();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext())
        {
            Locale locale = (Locale) iterator.next();
            Langstring langString = new Langstring();
            langString.setContent((String) map.get(locale));
            // This is the inverse of getLocaleForLangList. Locale("en","US") is written as
            // "en-US", and a locale with no country, such as Locale("fr",""), is written as plain
            // "fr" with no trailing hyphen. Any locale variant is not written.
            langString.setXmlLang(locale.getCountry().length() == 0 ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry());
            list.add(langString);
        }

        return list;
    }

    /**
     * Parses the meta data object from the IMS specific meta data
     * @param metadata is a metadata object that holds IMS specific data
     *  @see createMetaData
     */
    private void parseMetadata(IMetadata metadata)
    {
        if (metadata == null)
        {
            return;
        }

        // Parse the metadata 
        // get the LOM object
        ILom lom = null;
        // Only the first ILom in the content is parsed. Any later one is ignored.
        Iterator iter = metadata.getAnyContent().iterator();
        while (iter.hasNext())
        {
            Object object = iter.next();
            if (object instanceof ILom)
            {
                lom = (ILom) object;
                break;
            }
        }
        if (lom == null)
        {
            return;
        }
        // parse the lom object
        IGeneral general = lom.getGeneral();
        ITitle title = null;
        IDescription genDescription = null;
        IDescription eduDescription = null;
        IStructure structure = null;
        List languageList = new ArrayList();
        List countryList = new ArrayList();
        ILangstring langString = null;
        IContext context = null;
        ITypicallearningtime tlt = null;
        IIntendedenduserrole iur = null;


        // start parsing the general tag for title, description,
        // structure
        if (general != null)
        {
            iter = general.getContent().iterator();
            while (iter.hasNext())
            {
                Object object = iter.next();
                // Within General, a later Title, Description or Structure replaces an earlier one,
                // while every Language and Coverage is kept.
                if (object instanceof ITitle)
                {
                    // get the title object
                    title = (ITitle) object;
                }
                else if (object instanceof IDescription)
                {
                    // get the abstract
                    genDescription = (IDescription) object;
                }
                else if (object instanceof IStructure)
                {
                    // get the type
                    structure = (IStructure) object;
                }
                else if (object instanceof ILanguage)
                {
                    languageList.add(object);
                }
                else if (object instanceof ICoverage)
                {
                    countryList.add(object);
                }
            }
        }
        // check with null to avoid null pointer exceptions
        if (structure != null)
        {
            IValue value = structure.getValue();
            langString = value.getLanguageString();
            // The value goes through addType, so a structure value other than Lesson, Activity or
            // Resource, including null content, is read back as LESSON.
            addType(langString.getContent());
        }
        if (title != null)
        {
            // Only the first language string is read, and it is added without its xml:lang, so a
            // title written in several locales comes back as one string. A title with an empty
            // list makes get(0) throw IndexOutOfBoundsException.
            langString = (ILangstring) title.getLanguageString().get(0);
            addTitle(langString.getContent());
        }
        IEducational educational = lom.getEducational();
        if (educational != null)
        {
            iter = educational.getContent().iterator();
            while (iter.hasNext())
            {
                Object object = iter.next();
                // Within Educational, a later Context, Description or typical learning time
                // likewise replaces an earlier one.
                if (object instanceof IContext)
                {
                    // get the context
                    context = (IContext) object;
                }
                else if (object instanceof IDescription)
                {
                    // get the tips and directions
                    eduDescription = (IDescription) object;
                }
                else if (object instanceof ITypicallearningtime)
                {
                    // get the tlt
                    tlt = (ITypicallearningtime) object;
                }
                else if (object instanceof IIntendedenduserrole)
                {
                    // get the intended end user
                    iur = (IIntendedenduserrole) object;
                }
            }
        }
        // get the grade level
        if (context != null)
        {
            langString = context.getValue().getLanguageString();
            addGradeLevel(langString.getContent());
        }
        // get the teaching time
        if (tlt != null)
        {
            addTeachingTime(tlt.getDateAndTime().getContent());
        }
        // get the abstract
        if (genDescription != null)
        {
            // As with the title, only the first language string of the General description is
            // kept, and an empty list throws.
            langString = (ILangstring) genDescription.getLanguageString().get(0);
            addAbstract(langString.getContent());
        }
        // parse the objectives
        fillObjectives(lom);
        // set the tips and directions
        if (eduDescription != null)
        {
            // As with the title, only the first language string of the Educational description is
            // kept, and an empty list throws.
            langString = (ILangstring) eduDescription.getLanguageString().get(0);
            addTipsDirections(langString.getContent());
        }
        ITechnical technical = lom.getTechnical();
        // Get the Requirements for the LO from the technical
        // elements
        fillTechnicalDetails(technical);

        // get the contributor list through the lifecycle object
        ILifecycle lifeCycle = lom.getLifecycle();
        if (lifeCycle != null)
        {
            iter = lifeCycle.getContent().iterator();
            while (iter.hasNext())
            {
                Object object = iter.next();
                if (object instanceof IContribute)
                {
                    IContribute contribute = (IContribute) object;

                    // go over each cotribute list item getting the
                    // name and the role of each contributor
                    Iterator it = contribute.getContent().iterator();
                    // roleStr ends up as the last IRole seen in this Contribute. Every Centity
                    // name collected from it is added with that single role, whatever the order of
                    // the elements. createMetaData writes exactly one Role and one Centity per
                    // Contribute, so its own output maps back one to one. A Contribute with no
                    // Role passes a null role.
                    String roleStr = null;
                    ArrayList contributors = new ArrayList();
                    while (it.hasNext())
                    {
                        Object obj = it.next();
                        if (obj instanceof IRole)
                        {
                            IRole role = (IRole) obj;
                            roleStr = role.getValue().getLanguageString().getContent();
                        }
                        if (obj instanceof ICentity)
                        {
                            // This casts to the adapter class Centity rather than ICentity, so an
                            // ICentity of any other class throws ClassCastException.
                            Centity centity = (Centity) obj;
                            String contributor = centity.getVirtualBusinessCard().getContent();
                            contributors.add(contributor);
                        }
                    }
                    Iterator itContr = contributors.iterator();
                    while (itContr.hasNext())
                    {
                        // Names are always flagged as vCard format, because createMetaData stores
                        // every contributor name as Vcard content, however it was added.
                        addContributor(roleStr, (String) itContr.next(), true);
                    }
                }
                // check for the IVersion meta data elem
                else if (object instanceof IVersion)
                {
                    IVersion version = (IVersion) object;
                    List list = version.getLanguageString();
                    LocaleString lsVersion = getLocaleForLangList(list);
                    setVersion(lsVersion);
                }
            }
        }
        // check for the ILanguage meta data elem
        if (languageList != null)
        {
            // Codes are added straight to m_language rather than through addLanguage, which maps a
            // language name to a code.
            Iterator it = languageList.iterator();
            while (it.hasNext())
            {
                ILanguage language = (ILanguage) it.next();
                m_language.add(language.getContent()); // createMetaData writes the code
            }
        }
        // check for the ICoverage meta data elem
        if (countryList != null)
        {
            iter = countryList.iterator();
            while (iter.hasNext())
            {
                ICoverage country = (ICoverage) iter.next();
                List list = country.getLanguageString();
                LocaleString lsCountry = getLocaleForLangList(list);
                // This uses the LocaleString overload, so no country-name lookup happens and the
                // locales from xml:lang are kept. A Coverage with no language strings adds null.
                addCountry(lsCountry);
            }
        }

        // get the prerequistes from the ITaxonpath elements
        // from the classification meta data elem
        iter = lom.getClassification().iterator();
        while (iter.hasNext())
        {
            IClassification classification = (IClassification) iter.next();
            Iterator it = classification.getContent().iterator();
            while (it.hasNext())
            {
                Object object = it.next();
                if (object instanceof ITaxonpath)
                {
                    LocaleString lsSubject;
                    LocaleString lsSubArea;
                    LocaleString lsCategory;
                    LocaleString lsTopic;
                    ITaxon taxonSub = ((ITaxonpath) object).getTaxon();
                    // only a path with all four taxon levels maps to a prerequisite
                    if (taxonSub == null || taxonSub.getTaxon() == null
                        || taxonSub.getTaxon().getTaxon() == null
                        || taxonSub.getTaxon().getTaxon().getTaxon() == null)
                    {
                        continue;
                    }
                    // The four levels map in order to subject, subject area, category and topic,
                    // mirroring the nesting built by setPrerequisites. Every locale of each entry
                    // is kept.
                    List list = taxonSub.getEntry().getLanguageString();
                    lsSubject = getLocaleForLangList(list);
                    ITaxon taxonSubArea = taxonSub.getTaxon();
                    list = taxonSubArea.getEntry().getLanguageString();
                    lsSubArea = getLocaleForLangList(list);

                    ITaxon taxonCategory = taxonSubArea.getTaxon();
                    list = taxonCategory.getEntry().getLanguageString();
                    lsCategory = getLocaleForLangList(list);

                    ITaxon taxonTopic = taxonCategory.getTaxon();
                    list = taxonTopic.getEntry().getLanguageString();
                    lsTopic = getLocaleForLangList(list);

                    addPrerequisites(lsSubject, lsSubArea, lsCategory, lsTopic);
                }
            }
        }
    }

    /**
     * Get the locale for the List of Langstring meta data objects
     * @param list is a List of Langstring meta data objects
     * @return LocaleString is a LocaleString object that holds locale-based
     * strings
     */
    private LocaleString getLocaleForLangList(List list)
    {
        if (list == null)
        {
            // A null list returns null. An empty list also returns null, because the LocaleString
            // is only created for the first entry.
            return null;
        }
        Iterator iterator = list.iterator();
        LocaleString localeString = null;
        while (iterator.hasNext())
        {
            ILangstring langString = (ILangstring) iterator.next();
            String xmlLang = langString.getXmlLang();
            // Splits xml:lang at the hyphens and keeps at most the first two parts as language and
            // country. "en-US" gives Locale("en","US"), and the "x-none" written by getLangString
            // gives Locale("x","none"). A null xml:lang makes the StringTokenizer constructor
            // throw NullPointerException. An empty one makes nextToken throw
            // NoSuchElementException.
            StringTokenizer st = new StringTokenizer(xmlLang, "-");
            String lang = st.nextToken();
            // xml:lang may carry only the language part
            String country = st.hasMoreTokens() ? st.nextToken() : "";
            Locale locale = new Locale(lang, country);
            String string = langString.getContent();
            if (localeString == null)
            {
                localeString = new LocaleString(locale, string);
            }
            else
            {
                localeString.addString(locale, string);
            }
        }
        return localeString;
    }

    /**
     * Private method used to parse the ILom object and get objectives
     * that are specific to TI metadata
     * @param lom is an object representing meta data lom objects
     * @see parseMetadata
     */
    private void fillObjectives(ILom lom)
    {
        // get the objectives through the classification object
        Iterator iter = lom.getClassification().iterator();
        while (iter.hasNext())
        {
            IClassification classification = (IClassification) iter.next();
            Iterator iterator = classification.getContent().iterator();
            while (iterator.hasNext())
            {
                Object object = iterator.next();
                // Only Purpose elements are read here. A Purpose whose value content is null is
                // skipped.
                if (object instanceof IPurpose)
                {
                    IPurpose purpose = (IPurpose) object;
                    String strObjective = purpose.getValue().getLanguageString().getContent();
                    if (strObjective != null)
                    {
                        m_objectives.add(strObjective);
                    }
                }
            }
        }
    }

    /**
     * Fills the various technical details for the meta data
     * @param technical is an object representing meta data information for all
     * technical elements
     * @see parseMetadata
     */
    private void fillTechnicalDetails(ITechnical technical)
    {
        String strType = null;
        String strValue = null;
        if (technical == null)
        {
            return;
        }
        // get the technical elements available and seggregate them
        // based on the type
        Iterator iter = (technical.getContent()).iterator();
        while (iter.hasNext())
        {
            // Every element of the technical content is cast to IRequirement, so any other element
            // type throws ClassCastException.
            IRequirement requirement = (IRequirement) iter.next();
            Iterator iterator = requirement.getContent().iterator();
            while (iterator.hasNext())
            {
                Object object = iterator.next();
                if (object instanceof IType)
                {
                    IType type = (IType) object;
                    ILangstring langString = type.getValue().getLanguageString();
                    strType = langString.getContent();
                }
                else if (object instanceof IName)
                {
                    IName name = (IName) object;
                    ILangstring langString = name.getValue().getLanguageString();
                    strValue = langString.getContent();
                }
            }
            // Matching is exact and case-sensitive against the five requirement constants. A
            // requirement whose type is anything else, or null, is not stored.
            if (COMPUTER_APPS.equals(strType))
            {
                m_computerApps.add(strValue);
            }
            else if (CONNECTIVITY.equals(strType))
            {
                m_connectivity.add(strValue);
            }
            else if (HANDHELD_APPS.equals(strType))
            {
                m_handheldApps.add(strValue);
            }
            else if (LEARNING_TOOL.equals(strType))
            {
                m_learningTool.add(strValue);
            }
            else if (SUPPORTING_HARDWARE.equals(strType))
            {
                m_supportingHardware.add(strValue);
            }
        }
    }

    /**
     * Creates an <code> IMetadata </code> object with TI specific fields
     * The method marshalls all the set TI specific fields and marshalls
     * the data model object.
     * @return an object of type <code> IMetadata </code> which can be added
     * to the IMS Content Package object
     */
    public IMetadata createMetaData()
    {
        Factory.initialize();
        Metadata metadata = new Metadata();
        Lom lom = new Lom();
        General general = new General();
        Technical technical = new Technical();
        Educational educational = new Educational();
        Classification classification = new Classification();
        Lifecycle lifeCycle = new Lifecycle();
        // The LOM is added even when no field is set, so the result always holds exactly one LOM,
        // possibly empty. parseMetadata reads the first ILom from this same list.
        List lomList = metadata.getAnyContent();
        lomList.add(lom);

        // initialize the boolean values that are assigned to if the input
        // primitive is found

        boolean isGeneralUsed = false;
        boolean isTechnicalUsed = false;
        boolean isEducationalUsed = false;
        boolean isClassificationUsed = false;
        boolean isLifeCycleUsed = false;

        // Set the title
        if (m_title != null)
        {
            Title title = new Title();
            List list = title.getLanguageString();
            Iterator it = getLangStrings(m_title).iterator();
            while (it.hasNext())
            {
                list.add(it.next());
            }
            List titList = general.getContent();
            titList.add(title);
            isGeneralUsed = true;
        }

        // Set the language
        if (m_language != null && m_language.size() > 0)
        {
            Iterator iterator = m_language.iterator();
            while (iterator.hasNext())
            {
                Language language = new Language();
                language.setContent((String) iterator.next());
                List list = general.getContent();
                list.add(language);
                isGeneralUsed = true;
            }
        }

        // Set the abstract
        if (m_abstract != null)
        {
            Description description = new Description();
            List list = description.getLanguageString();
            Iterator it = getLangStrings(m_abstract).iterator();
            while (it.hasNext())
            {
                list.add(it.next());
            }
            List descList = general.getContent();
            descList.add(description);
            isGeneralUsed = true;
        }

        // set the country
        if (m_country != null && m_country.size() > 0)
        {
            Iterator iterator = m_country.iterator();
            while (iterator.hasNext())
            {
                LocaleString localeString = (LocaleString) iterator.next();
                Coverage coverage = new Coverage();
                List list = coverage.getLanguageString();
                Iterator it = getLangStrings(localeString).iterator();
                while (it.hasNext())
                {
                    list.add(it.next());
                }
                List listGeneral = general.getContent();
                listGeneral.add(coverage);
                isGeneralUsed = true;
            }
        }

        // Set the structure
        if (m_type != null)
        {
            // The type is written as a Structure with TIEPS as source and the type as value.
            // parseMetadata reads the value back through addType.
            Langstring langString = getLangString(TI_EPS);
            Source source = new Source();
            source.setLanguageString(langString);
            Langstring langString2 = getLangString(getType());
            Value value = new Value();
            value.setLanguageString(langString2);
            Structure structure = new Structure();
            structure.setSource(source);
            structure.setValue(value);
            List list = general.getContent();
            list.add(structure);
            isGeneralUsed = true;
        }

        // set the objectives
        if (m_objectives != null && m_objectives.size() > 0)
        {
            Iterator iterator = m_objectives.iterator();
            while (iterator.hasNext())
            {
                // Each objective becomes its own Purpose in the shared Classification.
                // fillObjectives reads back the value content of every Purpose.
                Langstring langString = getLangString(TI_EPS);
                Source source = new Source();
                source.setLanguageString(langString);
                String objective = (String) iterator.next();
                Langstring langString2 = getLangString(objective);
                Value value = new Value();
                value.setLanguageString(langString2);
    
                Purpose purpose = new Purpose();
                purpose.setSource(source);
                purpose.setValue(value);
                List list = classification.getContent();
                list.add(purpose);
                isClassificationUsed = true;
            }
        }

        // set the prerequisites
        if (m_prerequisites != null && m_prerequisites.size() > 0)
        {
            setPrerequisites(classification);
            isClassificationUsed = true;
           
        }

        // Set the context
        if (m_gradeLevel != null)
        {
            // The grade level is written as the value of an Educational Context. parseMetadata
            // reads it back from the Context value.
            Langstring langString = getLangString(TI_EPS);
            Source source = new Source();
            source.setLanguageString(langString);
            Langstring langString2 = getLangString(getGradeLevel());
            Value value = new Value();
            value.setLanguageString(langString2);
    
            Context context = new Context();
            context.setSource(source);
            context.setValue(value);
            List list = educational.getContent();
            list.add(context);
            isEducationalUsed = true;
        }

        // set the typical learning time
        if (m_teachingTime != null)
        {
            // The teaching time is copied unchanged as the Datetime content, with no format check.
            Datetime dateTime = new Datetime();
            dateTime.setContent(getTeachingTime());
            Typicallearningtime tlt = new Typicallearningtime();
            tlt.setDateAndTime(dateTime);
            List list = educational.getContent();
            list.add(tlt);
            isEducationalUsed = true;
        }

        // Set the tips and directions
        if (m_tipsDirections != null)
        {
            // Tips and directions use the same Description element as the abstract but go under
            // Educational. parseMetadata tells the two apart only by their parent.
            Description description = new Description();
            List list = description.getLanguageString();
            Iterator it = getLangStrings(m_tipsDirections).iterator();
            while (it.hasNext())
            {
                list.add(it.next());
            }
            List descList = educational.getContent();
            descList.add(description);
            isEducationalUsed = true;
        }

        // set the computer applications
        if (m_computerApps != null && m_computerApps.size() > 0)
        {
            setRequirement(COMPUTER_APPS, m_computerApps, technical);
            isTechnicalUsed = true;
        }

        // set the connectivity
        if (m_connectivity != null && m_connectivity.size() > 0)
        {
            setRequirement(CONNECTIVITY, m_connectivity, technical);
            isTechnicalUsed = true;
        }

        // set the handheld applications
        if (m_handheldApps != null && m_handheldApps.size() > 0)
        {
            setRequirement(HANDHELD_APPS, m_handheldApps, technical);
            isTechnicalUsed = true;
        }

        // set the learning tool
        if (m_learningTool != null && m_learningTool.size() > 0)
        {
            setRequirement(LEARNING_TOOL, m_learningTool, technical);
            isTechnicalUsed = true;
        }

        // set the supporting hardware
        if (m_supportingHardware != null && m_supportingHardware.size() > 0)
        {
            setRequirement(SUPPORTING_HARDWARE, m_supportingHardware, technical);
            isTechnicalUsed = true;
        }

        // set the version
        if (m_version != null)
        {
            // The version goes under Lifecycle. parseMetadata reads it back with all its locales,
            // unlike the title and abstract.
            Version version = new Version();
            List list = version.getLanguageString();
            Iterator it = getLangStrings(m_version).iterator();
            while (it.hasNext())
            {
                list.add(it.next());
            }
            List listLC = lifeCycle.getContent();
            listLC.add(version);
            isLifeCycleUsed = true;
        }

        // set the contributors
        if (m_contributor != null && m_contributor.size() > 0)
        {
            Iterator iterator = m_contributor.iterator();
            while (iterator.hasNext())
            {
                Vcard vcard = new Vcard();
                Contributor contributor = (Contributor) iterator.next();
                vcard.setContent(contributor.getName());
    
                Centity centity = new Centity();
                centity.setVirtualBusinessCard(vcard);
    
                Role role = new Role();
                Source source = new Source();
                // Contributor roles use LOMv1.0 as their source, unlike the TIEPS source used for
                // the TI-specific fields. The value is the contributor's role in string form.
                source.setLanguageString(getLangString(LOM_VERSION));
                Value value = new Value();
                value.setLanguageString(getLangString(contributor.getRoleAsString()));
    
                role.setSource(source);
                role.setValue(value);
    
                // Each contributor gets its own Contribute, with Role before Centity.
                // parseMetadata pairs every name with the last Role in its Contribute, so this
                // layout keeps each name with its own role.
                Contribute contribute = new Contribute();
                List list = contribute.getContent();
                list.add(role);
                list.add(centity);
    
                List listLC = lifeCycle.getContent();
                listLC.add(contribute);
                isLifeCycleUsed = true;
            }
        }

        // only set the metadata if any of the input primitives were 
        // utilized
        if (isGeneralUsed)
        {
            lom.setGeneral(general);
        }
        if (isTechnicalUsed)
        {
            lom.setTechnical(technical);
        }
        if (isEducationalUsed)
        {
            lom.setEducational(educational);
        }
        if (isLifeCycleUsed)
        {
            lom.setLifecycle(lifeCycle);
        }
        if (isClassificationUsed)
        {
            // Classification is a list on the LOM, so it is appended rather than set. Objectives
            // and prerequisites share this one Classification.
            List classifiList = lom.getClassification();
            classifiList.add(classification);
        }
        return metadata;
    }

    /**
     * Gets a langstring object and fill the proper fields,
     * src forced to lang=x-none, sets the content, sets the xml:lang
     * @param text the string of information to be stored
     * @return the filled langstring object to be added to the right meta data
     * entity
     */
    private Langstring getLangString(String text)
    {
        Langstring langString = new Langstring();
        langString.setContent(text);
        // Every langstring built here is marked x-none rather than a real language. When read
        // back, getLocaleForLangList turns that into Locale("x","none").
        langString.setXmlLang("x-none");
        return langString;
    }

    /**
     * Private method that sets a list of requirements 
     * @param paramKey the type of the requirement used by IMS Meta Data Spec
     * @param paramValues the actual requirement values in String format
     * for a particular resource or activity
     * @param technical the technical element the requirements are added to
     */
    private void setRequirement(String paramKey, List paramValues, Technical technical)
    {
        // One Requirement is written per value. Each holds a Type whose value is paramKey and a
        // Name whose value is the entry, both with TIEPS as source; fillTechnicalDetails reads
        // them back by matching the Type value. For example, learning tools "A" and "B" yield two
        // Requirements, both typed "Learning Tool".
        List reqList = technical.getContent();
        Iterator iterator = paramValues.iterator();
        while (iterator.hasNext())
        {
            String paramValue = (String) iterator.next();

            Langstring langString1 = getLangString(TI_EPS);
            Source source = new Source();
            source.setLanguageString(langString1);
            Langstring langString2 = getLangString(paramKey);
            Value value = new Value();
            value.setLanguageString(langString2);
            Type type = new Type();
            type.setSource(source);
            type.setValue(value);

            Langstring langString3 = getLangString(TI_EPS);
            Source source2 = new Source();
            source2.setLanguageString(langString3);
            Langstring langString4 = getLangString(paramValue);
            Value value2 = new Value();
            value2.setLanguageString(langString4);
            Name name = new Name();
            name.setSource(source2);
            name.setValue(value2);

            Requirement requirement = new Requirement();
            List list = requirement.getContent();
            list.add(type);
            list.add(name);
            reqList.add(requirement);
        }
    }

    /**
     * Private utility method to add pre requisite object to the
     * classification object
     */
    private void setPrerequisites(Classification classification)
    {
        Iterator iterator = m_prerequisites.iterator();
        while (iterator.hasNext())
        {
            PreRequisite prerequisite = (PreRequisite) iterator.next();
            // Builds a four-level chain of subject, subject area, category and topic.
            // parseMetadata skips any taxon path shallower than this.
            Taxonpath taxonpath = new Taxonpath();
            Source source = new Source();
            source.setLanguageString(getLangString(TI_EPS));
            taxonpath.setSource(source);

            //set the subject

            Taxon taxonSub = new Taxon();
            Entry entrySub = new Entry();
            List listSub = entrySub.getLanguageString();
            // Each level's LocaleString becomes one langstring per locale inside the level's
            // Entry.
            Iterator itSub = getLangStrings(prerequisite.getSubject()).iterator();
            while (itSub.hasNext())
            {
                listSub.add(itSub.next());
            }

            taxonSub.setEntry(entrySub);
            taxonpath.setTaxon(taxonSub);

            // set the subject area

            Taxon taxonSubArea = new Taxon();
            Entry entrySubArea = new Entry();
            List listSubArea = entrySubArea.getLanguageString();
            Iterator itSubArea = getLangStrings(prerequisite.getSubjectArea()).iterator();
            while (itSubArea.hasNext())
            {
                listSubArea.add(itSubArea.next());
            }

            taxonSubArea.setEntry(entrySubArea);
            taxonSub.setTaxon(taxonSubArea);

            // set the category

            Taxon taxonCategory = new Taxon();
            Entry entryCategory = new Entry();
            List listCategory = entryCategory.getLanguageString();
            Iterator itCategory = getLangStrings(prerequisite.getCategory()).iterator();
            while (itCategory.hasNext())
            {
                listCategory.add(itCategory.next());
            }

            taxonCategory.setEntry(entryCategory);
            taxonSubArea.setTaxon(taxonCategory);

            // set the topic

            Taxon taxonTopic = new Taxon();
            Entry entryTopic = new Entry();
            List listTopic = entryTopic.getLanguageString();
            Iterator itTopic = getLangStrings(prerequisite.getTopic()).iterator();
            while (itTopic.hasNext())
            {
                listTopic.add(itTopic.next());
            }

            taxonTopic.setEntry(entryTopic);
            taxonCategory.setTaxon(taxonTopic);

            List list = classification.getContent();
            list.add(taxonpath);
        }


    }

    /**
     * Test method
     * @param args command line arguments
     */
    public static void main(String[] args)
    {
        // Writes a minimal manifest with a title, a type and one learning tool to testit.xml in
        // the working directory. Any failure is printed, not rethrown.
        TIMetaDataUtil util = new TIMetaDataUtil();
        util.addTitle("This is title");
        util.addType(TIMetaDataUtil.ACTIVITY);
        util.addLearningTool("This is Learning tool");
        try 
        {
            FileOutputStream fos = new FileOutputStream("testit.xml");
            IMetadata metadata = util.createMetaData();
            com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Factory factory = new com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Factory();
            IManifest manifest = factory.createManifest();
            manifest.setMetadata(metadata);
            manifest.validateAndMarshal(fos);
        }
        catch (Exception ex)
        {
            System.out.println("Exception occurred -->" + ex.getMessage());
            ex.printStackTrace();
        
        }

    }

}
