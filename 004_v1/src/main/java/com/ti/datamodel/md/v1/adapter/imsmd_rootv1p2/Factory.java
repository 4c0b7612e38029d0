/*
 * Binds each IMS MD adapter class to its element name in the BinderFactory; Metadata calls
 * initialize from its static initializer.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.BinderFactory;

/** Registers the IMS MD 1.2 elements with the BinderFactory. */
public class Factory
{
    public static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * A class missing from this array gets no registration from initialize.
     */
    private static final Class[] ADAPTERS = {
        Centity.class, Classification.class, Context.class, Contribute.class, Coverage.class,
        Datetime.class, Description.class, Educational.class, Entry.class, General.class,
        Intendedenduserrole.class, Langstring.class, Language.class, Lifecycle.class, Lom.class,
        Name.class, Purpose.class, Requirement.class, Role.class, Source.class, Structure.class,
        Taxon.class, Taxonpath.class, Technical.class, Title.class, Type.class,
        Typicallearningtime.class, Value.class, Vcard.class, Version.class };

    /** Registers every element under its name. */
    public static void initialize()
    {
        // Each name comes from MdObject.tag applied to the class, so the registered name follows
        // the adapter class rather than a literal.
        for (int i = 0; i < ADAPTERS.length; i++)
            BinderFactory.register(NAMESPACE, MdObject.tag(ADAPTERS[i]), ADAPTERS[i]);
    }
}
