package com.ti.xml.binder.bind;

/**
 * Passed to {@link Validatable#validate(Validator)} while a structure is
 * validated; the data models check nothing through it.
 */
public class Validator
{
}
