package com.ti.xml.binder.bind;

/** An object that checks its own state and the structure below it. */
public interface Validatable
{
    void validateThis() throws LocalValidationException;

    void validate(Validator validator) throws StructureValidationException;
}
