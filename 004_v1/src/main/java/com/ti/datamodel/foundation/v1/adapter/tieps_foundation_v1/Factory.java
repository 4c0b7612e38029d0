/*
 * Implements IFactory by giving each data-model type two ways to be made: a no-argument method
 * that returns a new instance, and an InputStream overload that hands the stream to that class's
 * static unmarshal, which builds an instance and fills it from XML. That static method throws
 * UnmarshalException when the root element is not the expected one. Factory instances keep no
 * state, so those methods can be called in any order. The static initialize is separate: it
 * registers three classes with BinderFactory, loading each Class object once through loadClass and
 * caching it in a static field. Constructing a Factory does not call initialize.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IConnection;
import com.ti.datamodel.foundation.v1.IConnectionPoint;
import com.ti.datamodel.foundation.v1.IConnectionPoints;
import com.ti.datamodel.foundation.v1.IConversionParameters;
import com.ti.datamodel.foundation.v1.IDelete;
import com.ti.datamodel.foundation.v1.IDeleteFile;
import com.ti.datamodel.foundation.v1.IDeleteStatus;
import com.ti.datamodel.foundation.v1.IDeleteStatusFile;
import com.ti.datamodel.foundation.v1.IDeviceClass;
import com.ti.datamodel.foundation.v1.IExclude;
import com.ti.datamodel.foundation.v1.IFactory;
import com.ti.datamodel.foundation.v1.IKeys;
import com.ti.datamodel.foundation.v1.ILocalFileSpec;
import com.ti.datamodel.foundation.v1.ILocalFileSpecAutoNum;
import com.ti.datamodel.foundation.v1.ILocalFileSpecDay;
import com.ti.datamodel.foundation.v1.ILocalFileSpecDeviceFileName;
import com.ti.datamodel.foundation.v1.ILocalFileSpecDeviceID;
import com.ti.datamodel.foundation.v1.ILocalFileSpecDeviceType;
import com.ti.datamodel.foundation.v1.ILocalFileSpecHour;
import com.ti.datamodel.foundation.v1.ILocalFileSpecMinutes;
import com.ti.datamodel.foundation.v1.ILocalFileSpecMonth;
import com.ti.datamodel.foundation.v1.ILocalFileSpecSeconds;
import com.ti.datamodel.foundation.v1.ILocalFileSpecUserID;
import com.ti.datamodel.foundation.v1.ILocalFileSpecYear;
import com.ti.datamodel.foundation.v1.IParameter;
import com.ti.datamodel.foundation.v1.IPort;
import com.ti.datamodel.foundation.v1.IReceive;
import com.ti.datamodel.foundation.v1.IReceiveFile;
import com.ti.datamodel.foundation.v1.IReceiveStatus;
import com.ti.datamodel.foundation.v1.IReceiveStatusFile;
import com.ti.datamodel.foundation.v1.IRole;
import com.ti.datamodel.foundation.v1.ISend;
import com.ti.datamodel.foundation.v1.ISendFile;
import com.ti.datamodel.foundation.v1.ISendStatus;
import com.ti.datamodel.foundation.v1.ISendStatusFile;
import com.ti.datamodel.foundation.v1.ISendStatusKeys;
import com.ti.datamodel.foundation.v1.ITarget;
import com.ti.datamodel.foundation.v1.ITiFoundation;
import com.ti.datamodel.foundation.v1.ITransaction;
import com.ti.datamodel.foundation.v1.ITransactionStatus;
import com.ti.datamodel.foundation.v1.IUser;
import com.ti.xml.binder.BinderFactory;

public class Factory implements IFactory {

  /**
   * Cached Class object for TransactionStatus, null until the first initialize call loads it and
   * reused by every later call; the two fields below follow the same rule for ConnectionPoints and
   * Transaction.
   */
  static Class transactionStatusClass;
  static Class connectionPointsClass;
  static Class transactionClass;

  /**
   * Keys and LocalFileSpecAutoNum each hold a private copy of this same string and pass it to the
   * marshaller to get the element prefix, and initialize repeats it as a literal, so a change here
   * has to be made in all these places to keep them matching.
   */
  public final static String NAMESPACE =
    "http://education.ti.com/namespaces/2002/foundation";

  /**
   * Holds nothing, so every method behaves the same on any instance.
   */
  public Factory() {
  }

  /**
   * Returns an object from the no-argument constructor without reading any input; every
   * no-argument create method below has this shape.
   */
  public ISend createSend() {
    return new Send();
  }

  /**
   * Delegates to the class's static unmarshal; in Keys and LocalFileSpecAutoNum that method wraps
   * the stream in an Unmarshaller, makes a new object and reads the root element into it. Any
   * UnmarshalException goes straight to the caller, and the stream is not closed here. Every
   * stream overload below has this shape.
   */
  public ISend createSend(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Send.unmarshal(istream);
  }

  public ILocalFileSpecMinutes createLocalFileSpecMinutes() {
    return new LocalFileSpecMinutes();
  }

  public ILocalFileSpecMinutes createLocalFileSpecMinutes(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecMinutes.unmarshal(istream);
  }

  public ILocalFileSpecDeviceID createLocalFileSpecDeviceID() {
    return new LocalFileSpecDeviceID();
  }

  public ILocalFileSpecDeviceID createLocalFileSpecDeviceID(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecDeviceID.unmarshal(istream);
  }

  public IDeleteStatus createDeleteStatus() {
    return new DeleteStatus();
  }

  public IDeleteStatus createDeleteStatus(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return DeleteStatus.unmarshal(istream);
  }

  public IReceiveStatus createReceiveStatus() {
    return new ReceiveStatus();
  }

  public IReceiveStatus createReceiveStatus(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return ReceiveStatus.unmarshal(istream);
  }

  public ILocalFileSpecDeviceFileName createLocalFileSpecDeviceFileName() {
    return new LocalFileSpecDeviceFileName();
  }

  public ILocalFileSpecDeviceFileName createLocalFileSpecDeviceFileName(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecDeviceFileName.unmarshal(istream);
  }

  public IReceiveStatusFile createReceiveStatusFile() {
    return new ReceiveStatusFile();
  }

  public IReceiveStatusFile createReceiveStatusFile(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return ReceiveStatusFile.unmarshal(istream);
  }

  public IPort createPort() {
    return new Port();
  }

  public IPort createPort(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Port.unmarshal(istream);
  }

  public ILocalFileSpecMonth createLocalFileSpecMonth() {
    return new LocalFileSpecMonth();
  }

  public ILocalFileSpecMonth createLocalFileSpecMonth(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecMonth.unmarshal(istream);
  }

  public IDelete createDelete() {
    return new Delete();
  }

  public IDelete createDelete(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Delete.unmarshal(istream);
  }

  public IConnection createConnection() {
    return new Connection();
  }

  public IConnection createConnection(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Connection.unmarshal(istream);
  }

  public IExclude createExclude() {
    return new Exclude();
  }

  public IExclude createExclude(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Exclude.unmarshal(istream);
  }

  public IDeleteFile createDeleteFile() {
    return new DeleteFile();
  }

  public IDeleteFile createDeleteFile(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return DeleteFile.unmarshal(istream);
  }

  public IDeviceClass createDeviceClass() {
    return new DeviceClass();
  }

  public IDeviceClass createDeviceClass(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return DeviceClass.unmarshal(istream);
  }

  public ISendStatusKeys createSendStatusKeys() {
    return new SendStatusKeys();
  }

  public ISendStatusKeys createSendStatusKeys(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return SendStatusKeys.unmarshal(istream);
  }

  public ILocalFileSpecYear createLocalFileSpecYear() {
    return new LocalFileSpecYear();
  }

  public ILocalFileSpecYear createLocalFileSpecYear(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecYear.unmarshal(istream);
  }

  public ITarget createTarget() {
    return new Target();
  }

  public ITarget createTarget(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Target.unmarshal(istream);
  }

  public IDeleteStatusFile createDeleteStatusFile() {
    return new DeleteStatusFile();
  }

  public IDeleteStatusFile createDeleteStatusFile(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return DeleteStatusFile.unmarshal(istream);
  }

  public ISendStatus createSendStatus() {
    return new SendStatus();
  }

  public ISendStatus createSendStatus(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return SendStatus.unmarshal(istream);
  }

  public IReceiveFile createReceiveFile() {
    return new ReceiveFile();
  }

  public IReceiveFile createReceiveFile(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return ReceiveFile.unmarshal(istream);
  }

  public ILocalFileSpec createLocalFileSpec() {
    return new LocalFileSpec();
  }

  public ILocalFileSpec createLocalFileSpec(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpec.unmarshal(istream);
  }

  public ILocalFileSpecSeconds createLocalFileSpecSeconds() {
    return new LocalFileSpecSeconds();
  }

  public ILocalFileSpecSeconds createLocalFileSpecSeconds(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecSeconds.unmarshal(istream);
  }

  /**
   * TransactionStatus is one of the three classes initialize registers with BinderFactory, but
   * this method builds one directly whether or not initialize has run.
   */
  public ITransactionStatus createTransactionStatus() {
    return new TransactionStatus();
  }

  public ITransactionStatus createTransactionStatus(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return TransactionStatus.unmarshal(istream);
  }

  public ITiFoundation createTiFoundation() {
    return new TiFoundation();
  }

  public ITiFoundation createTiFoundation(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return TiFoundation.unmarshal(istream);
  }

  public IUser createUser() {
    return new User();
  }

  public IUser createUser(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return User.unmarshal(istream);
  }

  public ILocalFileSpecDay createLocalFileSpecDay() {
    return new LocalFileSpecDay();
  }

  public ILocalFileSpecDay createLocalFileSpecDay(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecDay.unmarshal(istream);
  }

  public ISendStatusFile createSendStatusFile() {
    return new SendStatusFile();
  }

  public ISendStatusFile createSendStatusFile(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return SendStatusFile.unmarshal(istream);
  }

  public IConnectionPoint createConnectionPoint() {
    return new ConnectionPoint();
  }

  public IConnectionPoint createConnectionPoint(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return ConnectionPoint.unmarshal(istream);
  }

  /**
   * The returned object has no fields and marshals to an empty AutoNum element.
   */
  public ILocalFileSpecAutoNum createLocalFileSpecAutoNum() {
    return new LocalFileSpecAutoNum();
  }

  /**
   * Reading from a stream only checks that the root's local name is AutoNum and reads no children,
   * so the result is the same as from the no-argument method.
   */
  public ILocalFileSpecAutoNum createLocalFileSpecAutoNum(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecAutoNum.unmarshal(istream);
  }

  /**
   * ConnectionPoints is also registered by initialize, and this path does not depend on that
   * registration.
   */
  public IConnectionPoints createConnectionPoints() {
    return new ConnectionPoints();
  }

  public IConnectionPoints createConnectionPoints(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return ConnectionPoints.unmarshal(istream);
  }

  public ISendFile createSendFile() {
    return new SendFile();
  }

  public ISendFile createSendFile(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return SendFile.unmarshal(istream);
  }

  public ILocalFileSpecUserID createLocalFileSpecUserID() {
    return new LocalFileSpecUserID();
  }

  public ILocalFileSpecUserID createLocalFileSpecUserID(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecUserID.unmarshal(istream);
  }

  public IParameter createParameter() {
    return new Parameter();
  }

  public IParameter createParameter(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Parameter.unmarshal(istream);
  }

  public IRole createRole() {
    return new Role();
  }

  public IRole createRole(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Role.unmarshal(istream);
  }

  /**
   * Transaction is the third class registered by initialize, and it is created here directly.
   */
  public ITransaction createTransaction() {
    return new Transaction();
  }

  public ITransaction createTransaction(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Transaction.unmarshal(istream);
  }

  /**
   * The returned Keys has null content until setContent is called, so marshalling it right away
   * writes an element with no text.
   */
  public IKeys createKeys() {
    return new Keys();
  }

  /**
   * Keys.unmarshal keeps only the leading text and CDATA of the root, trimmed; for a Keys element
   * holding "  ab  " the content becomes "ab".
   */
  public IKeys createKeys(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Keys.unmarshal(istream);
  }

  public IReceive createReceive() {
    return new Receive();
  }

  public IReceive createReceive(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return Receive.unmarshal(istream);
  }

  public IConversionParameters createConversionParameters() {
    return new ConversionParameters();
  }

  public IConversionParameters createConversionParameters(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return ConversionParameters.unmarshal(istream);
  }

  public ILocalFileSpecDeviceType createLocalFileSpecDeviceType() {
    return new LocalFileSpecDeviceType();
  }

  public ILocalFileSpecDeviceType createLocalFileSpecDeviceType(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecDeviceType.unmarshal(istream);
  }

  public ILocalFileSpecHour createLocalFileSpecHour() {
    return new LocalFileSpecHour();
  }

  public ILocalFileSpecHour createLocalFileSpecHour(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException {
    return LocalFileSpecHour.unmarshal(istream);
  }

  /**
   * Registers TransactionStatus, ConnectionPoints and Transaction with BinderFactory, each under
   * the shared namespace and its element name; the other types this factory creates are not
   * registered here. A second call registers the same three again with the cached Class objects
   * and does not reload them. If a class cannot be found, the NoClassDefFoundError from loadClass
   * stops the method, and registrations made before it are not undone here.
   */
  public static void initialize() {
    // The conditional loads and stores the class only while the field is null. On the first call
    // transactionStatusClass is null, so loadClass runs, its result goes into the field and is
    // passed to register. On any later call the field is non-null and is passed as it is.
    BinderFactory.register(
        "http://education.ti.com/namespaces/2002/foundation",
        "TransactionStatus",
        (transactionStatusClass == null)
          ? (transactionStatusClass =
           loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.TransactionStatus"))
          : transactionStatusClass);

    // Same load-once pattern, with the result cached in connectionPointsClass.
    BinderFactory.register(
        "http://education.ti.com/namespaces/2002/foundation",
        "ConnectionPoints",
        (connectionPointsClass == null)
          ? (connectionPointsClass =
           loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.ConnectionPoints"))
          : connectionPointsClass);

    // Same pattern for Transaction; the three registrations always run in this fixed order.
    BinderFactory.register(
        "http://education.ti.com/namespaces/2002/foundation",
        "Transaction",
        (transactionClass == null)
          ? (transactionClass =
           loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Transaction"))
          : transactionClass);
  }

  /**
   * Turns the checked ClassNotFoundException from Class.forName into NoClassDefFoundError, which
   * is an Error, so initialize needs no throws clause. Only the message is carried over, and the
   * ClassNotFoundException is not set as the cause.
   */
  static Class loadClass(String class_name) {
    try {
      // One-argument Class.forName uses the class loader of this class and also runs the named
      // class's static initialization.
      return Class.forName(class_name);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

}
