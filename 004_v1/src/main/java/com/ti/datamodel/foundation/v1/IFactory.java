/*
 * Declares a creation pair for each model type: the no-argument form returns a new object, and the
 * InputStream form builds one by unmarshalling data read from the stream, throwing
 * UnmarshalException when that fails. Code written against IFactory and the model interfaces stays
 * independent of the concrete binding classes, so another implementation can be supplied without
 * changing callers.
 */
package com.ti.datamodel.foundation.v1;

import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

/**
 * Factory for the objects of the binding model, created empty or
 * unmarshalled from a stream.
 */
public interface IFactory {
	/**
	 * Each InputStream overload declares UnmarshalException as its checked failure, so callers
	 * handle parse errors for every type in the same way.
	 */
	ISend createSend();
	ISend createSend(InputStream is) throws UnmarshalException;
	/**
	 * The LocalFileSpec part types created here declare no members of their own, so a fresh
	 * instance carries nothing beyond the inherited binding contracts.
	 */
	ILocalFileSpecMinutes createLocalFileSpecMinutes();
	ILocalFileSpecMinutes createLocalFileSpecMinutes(InputStream is) throws UnmarshalException;
	ILocalFileSpecDeviceID createLocalFileSpecDeviceID();
	ILocalFileSpecDeviceID createLocalFileSpecDeviceID(InputStream is) throws UnmarshalException;
	IDeleteStatus createDeleteStatus();
	IDeleteStatus createDeleteStatus(InputStream is) throws UnmarshalException;
	IReceiveStatus createReceiveStatus();
	IReceiveStatus createReceiveStatus(InputStream is) throws UnmarshalException;
	ILocalFileSpecDeviceFileName createLocalFileSpecDeviceFileName();
	ILocalFileSpecDeviceFileName createLocalFileSpecDeviceFileName(InputStream is) throws UnmarshalException;
	IReceiveStatusFile createReceiveStatusFile();
	IReceiveStatusFile createReceiveStatusFile(InputStream is) throws UnmarshalException;
	IPort createPort();
	IPort createPort(InputStream is) throws UnmarshalException;
	ILocalFileSpecMonth createLocalFileSpecMonth();
	ILocalFileSpecMonth createLocalFileSpecMonth(InputStream is) throws UnmarshalException;
	IDelete createDelete();
	IDelete createDelete(InputStream is) throws UnmarshalException;
	/**
	 * An IConnection takes an IUser from createUser to fill its user slot.
	 */
	IConnection createConnection();
	IConnection createConnection(InputStream is) throws UnmarshalException;
	IExclude createExclude();
	IExclude createExclude(InputStream is) throws UnmarshalException;
	IDeleteFile createDeleteFile();
	IDeleteFile createDeleteFile(InputStream is) throws UnmarshalException;
	IDeviceClass createDeviceClass();
	IDeviceClass createDeviceClass(InputStream is) throws UnmarshalException;
	ISendStatusKeys createSendStatusKeys();
	ISendStatusKeys createSendStatusKeys(InputStream is) throws UnmarshalException;
	ILocalFileSpecYear createLocalFileSpecYear();
	ILocalFileSpecYear createLocalFileSpecYear(InputStream is) throws UnmarshalException;
	/**
	 * ITarget objects made here are shared by ISend, IReceive and IDelete, which each take one
	 * through setTarget.
	 */
	ITarget createTarget();
	ITarget createTarget(InputStream is) throws UnmarshalException;
	IDeleteStatusFile createDeleteStatusFile();
	IDeleteStatusFile createDeleteStatusFile(InputStream is) throws UnmarshalException;
	ISendStatus createSendStatus();
	ISendStatus createSendStatus(InputStream is) throws UnmarshalException;
	IReceiveFile createReceiveFile();
	IReceiveFile createReceiveFile(InputStream is) throws UnmarshalException;
	/**
	 * ILocalFileSpec objects made here plug into IReceiveFile through setLocalFileSpec.
	 */
	ILocalFileSpec createLocalFileSpec();
	ILocalFileSpec createLocalFileSpec(InputStream is) throws UnmarshalException;
	ILocalFileSpecSeconds createLocalFileSpecSeconds();
	ILocalFileSpecSeconds createLocalFileSpecSeconds(InputStream is) throws UnmarshalException;
	/**
	 * ITransactionStatus, IConnectionPoints and ITransaction are the three model types that add
	 * their own marshal and validateAndMarshal methods, so objects from these factories can be
	 * written out directly.
	 */
	ITransactionStatus createTransactionStatus();
	ITransactionStatus createTransactionStatus(InputStream is) throws UnmarshalException;
	/**
	 * Returns the wrapper whose content can be set to any object from this factory, since every
	 * type it creates extends IMarshallableObject.
	 */
	ITiFoundation createTiFoundation();
	ITiFoundation createTiFoundation(InputStream is) throws UnmarshalException;
	IUser createUser();
	IUser createUser(InputStream is) throws UnmarshalException;
	ILocalFileSpecDay createLocalFileSpecDay();
	ILocalFileSpecDay createLocalFileSpecDay(InputStream is) throws UnmarshalException;
	ISendStatusFile createSendStatusFile();
	ISendStatusFile createSendStatusFile(InputStream is) throws UnmarshalException;
	/**
	 * IConnectionPoint takes an IPort from createPort; IConnectionPoints and ITransactionStatus
	 * both hold raw lists of connection points.
	 */
	IConnectionPoint createConnectionPoint();
	IConnectionPoint createConnectionPoint(InputStream is) throws UnmarshalException;
	ILocalFileSpecAutoNum createLocalFileSpecAutoNum();
	ILocalFileSpecAutoNum createLocalFileSpecAutoNum(InputStream is) throws UnmarshalException;
	IConnectionPoints createConnectionPoints();
	IConnectionPoints createConnectionPoints(InputStream is) throws UnmarshalException;
	ISendFile createSendFile();
	ISendFile createSendFile(InputStream is) throws UnmarshalException;
	ILocalFileSpecUserID createLocalFileSpecUserID();
	ILocalFileSpecUserID createLocalFileSpecUserID(InputStream is) throws UnmarshalException;
	IParameter createParameter();
	IParameter createParameter(InputStream is) throws UnmarshalException;
	IRole createRole();
	IRole createRole(InputStream is) throws UnmarshalException;
	ITransaction createTransaction();
	ITransaction createTransaction(InputStream is) throws UnmarshalException;
	IKeys createKeys();
	IKeys createKeys(InputStream is) throws UnmarshalException;
	IReceive createReceive();
	IReceive createReceive(InputStream is) throws UnmarshalException;
	/**
	 * Conversion parameters made here attach to an ISendFile through setConversionParameters and
	 * hold a raw parameter list.
	 */
	IConversionParameters createConversionParameters();
	IConversionParameters createConversionParameters(InputStream is) throws UnmarshalException;
	ILocalFileSpecDeviceType createLocalFileSpecDeviceType();
	ILocalFileSpecDeviceType createLocalFileSpecDeviceType(InputStream is) throws UnmarshalException;
	ILocalFileSpecHour createLocalFileSpecHour();
	ILocalFileSpecHour createLocalFileSpecHour(InputStream is) throws UnmarshalException;
}
