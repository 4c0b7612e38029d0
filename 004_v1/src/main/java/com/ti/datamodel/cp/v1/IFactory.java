package com.ti.datamodel.cp.v1;

/** Factory for the objects of the IMS Content Packaging 1.1 binding model. */
public interface IFactory {
    IManifest createManifest();
}
