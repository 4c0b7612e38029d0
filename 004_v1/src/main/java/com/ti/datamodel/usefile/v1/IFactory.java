package com.ti.datamodel.usefile.v1;

import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

/**
 * Factory for the usefile binding model, unmarshalled from a stream.
 */
public interface IFactory {
    IUsefile createUsefile(InputStream is) throws UnmarshalException;
}
