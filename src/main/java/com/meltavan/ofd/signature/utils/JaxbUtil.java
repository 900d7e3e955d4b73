/*
 * Turns an XML string into an instance of a JAXB-annotated class.
 */
package com.meltavan.ofd.signature.utils;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * JAXB xml与bean转换
 */
public class JaxbUtil {

    /**
     * xml转bean
     */
    @SuppressWarnings("unchecked")
    public static <T> T xmlToBean(String xml, Class<T> c) {
        try {
            // A new JAXBContext is built on every call.
            JAXBContext context = JAXBContext.newInstance(c);
            return (T) context.createUnmarshaller().unmarshal(new StringReader(xml));
        } catch (JAXBException e) {
            // Malformed XML or an unbindable class surfaces as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
