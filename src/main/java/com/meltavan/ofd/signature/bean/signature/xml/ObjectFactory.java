/*
 * JAXB registry whose factory methods let the binding create empty Signatures and Signature
 * objects.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public Signatures createSignatures() {
        return new Signatures();
    }

    public Signature createSignature() {
        return new Signature();
    }
}
