/*
 * Binds an XML element named Target in the foundation namespace to three ordered lists of child
 * elements: User, DeviceClass and Role. marshal writes every item of each list, in that order,
 * through the shared Marshaller. unmarshal walks the DOM children with one index that advances
 * through three loops in the same order, so output written here reads back into the same lists.
 * Callers fill the lists through the live references that the getters return, and the empty
 * methods swap in new lists. The static unmarshal builds a new instance from a stream.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ITarget;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Target extends MarshallableObject
  implements ITarget, Cloneable, Serializable
{
  /**
   * These are raw lists, and marshal casts each item to MarshallableObject. Any other object
   * placed in them causes a ClassCastException, and only at marshal time.
   */
  private List _User = new ArrayList();

  private List _DeviceClass = new ArrayList();

  private List _Role = new ArrayList();

  private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "Target";
  static Class class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Target;
  private static final Logger LOG = Logger.getLogger(((class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Target == null) ? (class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Target = class$("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Target")) : class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Target)


    .getName());

  /**
   * Returns the field itself rather than a copy, so adding to the result changes what marshal
   * writes.
   */
  public List getUser() {
    return this._User;
  }

  /**
   * Replaces the list instead of clearing it. A reference obtained earlier from getUser keeps its
   * items, but marshal no longer writes them.
   */
  public void emptyUser() {
    this._User = new ArrayList();
  }

  public List getDeviceClass() {
    return this._DeviceClass;
  }

  public void emptyDeviceClass() {
    this._DeviceClass = new ArrayList();
  }

  public List getRole() {
    return this._Role;
  }

  public void emptyRole() {
    this._Role = new ArrayList();
  }

  public void validateThis()
    throws LocalValidationException
  {
  }

  public void validate(Validator validator)
    throws StructureValidationException
  {
  }

  public void marshal(Marshaller marshaller) throws IOException {
    XMLWriter writer = marshaller.writer();

    String namespacePrefix = marshaller.getNamespacePrefix("http://education.ti.com/namespaces/2002/foundation");

    writer.start(namespacePrefix, "Target");

    // Children are written as all Users, then all DeviceClasses, then all Roles, which is the only
    // order unmarshal accepts. If all three lists are empty, the result is an empty Target
    // element.
    LOG.finest("Marshalling Sequence (User*, DeviceClass*, Role*)");
    Iterator iterator;
    iterator = this._User.iterator();
    while (iterator.hasNext()) {
      // Each item writes its own element through the same marshaller, so the item's element falls
      // between Target's start and end tags.
      marshaller.marshal((MarshallableObject)iterator.next());
    }
    iterator = this._DeviceClass.iterator();
    while (iterator.hasNext()) {
      marshaller.marshal((MarshallableObject)iterator.next());
    }
    iterator = this._Role.iterator();
    while (iterator.hasNext()) {
      marshaller.marshal((MarshallableObject)iterator.next());
    }

    writer.end(namespacePrefix, "Target");
  }

  /**
   * Appends to the existing lists without clearing them first. Unmarshalling the same XML twice
   * into one instance doubles every list.
   */
  public void unmarshal(Unmarshaller unmarshaller)
    throws UnmarshalException
  {
    Element rootElement = unmarshaller.getRootElement();

    // Only the local name is compared, so a Target element in any namespace is accepted.
    if (!("Target".equals(rootElement.getLocalName()))) {
      throw new UnmarshalException(new StringBuffer().append("Expected Target element and got '").append(rootElement.getLocalName()).append("' instead").toString());
    }

    // If there are no child nodes, all three lists stay as they were.
    if (rootElement.hasChildNodes()) {
      NodeList childNodes = rootElement.getChildNodes();
      Node node = null;
      int count = 0;
      // One index is shared by all three loops, and each loop starts where the previous one
      // stopped. This shared index is what enforces the User, DeviceClass, Role order.
      int index = 0;
      int pass = 0;
      int length = childNodes.getLength();

      LOG.finest("Unmarshalling Sequence (User*, DeviceClass*, Role*)");
      // The sequence User*, DeviceClass*, Role* is read in a single pass
      for (pass = 0; (index < length) && (pass < 1); ++pass) {
        count = 0;

        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer().append("Entering element loop for User at nodeIndex ").append(index).toString());
        }
        while ((index < length) && 
          (node = childNodes.item(index)) != null) {
          LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in User*").toString());

          // In DOM, node type 8 is a comment, 3 a text node and 4 a CDATA section. Comments are
          // always skipped; text and CDATA are skipped only when they hold nothing but whitespace.
          if (node.getNodeType() == 8) {
            LOG.finest("Found a comment node, skipping it");
            ++index;
          }
          else if (node.getNodeType() == 3) {
            node.getNodeValue();

            // Non-blank text ends this loop without advancing the index. The later loops meet the
            // same node and stop as well, so every child from that point on is left unread, and no
            // exception is thrown.
            if (!("".equals(node.getNodeValue().trim()))) {
              LOG.finest("Found an unexpected text node in the User loop. Breaking out");
              break;
            }
            ++index;
          }
          else if (node.getNodeType() == 4) {
            if (!("".equals(node.getNodeValue().trim()))) {
              LOG.finest("Found an unexpected CData node in the User loop. Breaking out");
              break;
            }
            ++index;
          }
          else if ("User".equals(node.getLocalName())) {
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest(new StringBuffer().append("Found a User node at nodeIndex ").append(index).toString());
            }

            User user = new User();
            // The child gets its own Unmarshaller rooted at this element, so User.unmarshal treats
            // it as the root element.
            user.unmarshal(new Unmarshaller((Element)node));
            this._User.add(user);
            ++count;
            ++index;
          } else {
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest(new StringBuffer().append("Found a '").append(node.getLocalName()).append("' node inside the User loop, breaking out").toString());
            }

            break;
          }
        }
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer().append("Leaving element loop for User at nodeIndex ").append(index).toString());
        }

        count = 0;

        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer().append("Entering element loop for DeviceClass at nodeIndex ").append(index).toString());
        }
        // This scan works like the User loop and starts from the index where the User loop
        // stopped.
        while ((index < length) && 
          (node = childNodes.item(index)) != null) {
          LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in DeviceClass*").toString());

          if (node.getNodeType() == 8) {
            LOG.finest("Found a comment node, skipping it");
            ++index;
          }
          else if (node.getNodeType() == 3) {
            node.getNodeValue();

            if (!("".equals(node.getNodeValue().trim()))) {
              LOG.finest("Found an unexpected text node in the DeviceClass loop. Breaking out");
              break;
            }
            ++index;
          }
          else if (node.getNodeType() == 4) {
            if (!("".equals(node.getNodeValue().trim()))) {
              LOG.finest("Found an unexpected CData node in the DeviceClass loop. Breaking out");
              break;
            }
            ++index;
          }
          else if ("DeviceClass".equals(node.getLocalName())) {
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest(new StringBuffer().append("Found a DeviceClass node at nodeIndex ").append(index).toString());
            }

            DeviceClass deviceClass = new DeviceClass();
            deviceClass.unmarshal(new Unmarshaller((Element)node));
            this._DeviceClass.add(deviceClass);
            ++count;
            ++index;
          } else {
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest(new StringBuffer().append("Found a '").append(node.getLocalName()).append("' node inside the DeviceClass loop, breaking out").toString());
            }

            break;
          }
        }
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer().append("Leaving element loop for DeviceClass at nodeIndex ").append(index).toString());
        }

        count = 0;

        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer().append("Entering element loop for Role at nodeIndex ").append(index).toString());
        }
        // Worked example with children User, Role, User. The User loop takes index 0 and stops at
        // the Role. The DeviceClass loop stops immediately. This loop takes the Role at index 1
        // and stops at the second User. Because there is only one pass, the outer loop then ends,
        // and that second User is never read.
        while ((index < length) && 
          (node = childNodes.item(index)) != null) {
          LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in Role*").toString());

          if (node.getNodeType() == 8) {
            LOG.finest("Found a comment node, skipping it");
            ++index;
          }
          else if (node.getNodeType() == 3) {
            node.getNodeValue();

            if (!("".equals(node.getNodeValue().trim()))) {
              LOG.finest("Found an unexpected text node in the Role loop. Breaking out");
              break;
            }
            ++index;
          }
          else if (node.getNodeType() == 4) {
            if (!("".equals(node.getNodeValue().trim()))) {
              LOG.finest("Found an unexpected CData node in the Role loop. Breaking out");
              break;
            }
            ++index;
          }
          else if ("Role".equals(node.getLocalName())) {
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest(new StringBuffer().append("Found a Role node at nodeIndex ").append(index).toString());
            }

            Role role = new Role();
            role.unmarshal(new Unmarshaller((Element)node));
            this._Role.add(role);
            ++count;
            ++index;
          } else {
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest(new StringBuffer().append("Found a '").append(node.getLocalName()).append("' node inside the Role loop, breaking out").toString());
            }

            break;
          }
        }
        if (LOG.isLoggable(Level.FINEST))
          LOG.finest(new StringBuffer().append("Leaving element loop for Role at nodeIndex ").append(index).toString());
      }
    }
  }

  /**
   * Parses the stream into a new Target. An UnmarshalException from a wrong root element reaches
   * the caller.
   */
  public static Target unmarshal(InputStream stream) throws UnmarshalException {
    Target target = new Target();
    target.unmarshal(new Unmarshaller(stream));
    return target;
  }

  /**
   * Defers to MarshallableObject; none of this class's lists take part in the hash.
   */
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Returns the same URI that marshal passes to getNamespacePrefix.
   */
  public String namespace() {
    return "http://education.ti.com/namespaces/2002/foundation";
  }

  /**
   * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, which
   * surfaces while LOG is being initialised.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
