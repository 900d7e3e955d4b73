/*
 * Binds the signed-info block that groups the provider, signing method and time, references, stamp
 * annotation and seal. The map constructor turns file-to-check-value pairs into References and is
 * what SignatureValue uses to build a new block; the no-argument constructor serves JAXB when
 * reading. It also holds the character-decoding helper that the other beans' toString methods call
 * for their labels.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class SignatureInfo {
    @XmlElement(name = "Provider")
    private Provider provider;
    @XmlElement(name = "SignatureMethod")
    private String signatureMethod;
    @XmlElement(name = "SignatureDateTime")
    private String signatureDateTime;
    @XmlElement(name = "References")
    private References references;
    @XmlElement(name = "StampAnnot")
    private StampAnnot stampAnnot;
    @XmlElement(name = "Seal")
    private Seal seal;

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider value) {
        this.provider = value;
    }

    public String getSignatureMethod() {
        return signatureMethod;
    }

    public void setSignatureMethod(String value) {
        this.signatureMethod = value;
    }

    public String getSignatureDateTime() {
        return signatureDateTime;
    }

    public void setSignatureDateTime(String value) {
        this.signatureDateTime = value;
    }

    public StampAnnot getStampAnnot() {
        return stampAnnot;
    }

    public void setStampAnnot(StampAnnot value) {
        this.stampAnnot = value;
    }

    public Seal getSeal() {
        return seal;
    }

    public void setSeal(Seal value) {
        this.seal = value;
    }

    public References getReferences() {
        return references;
    }

    public void setReferences(References value) {
        this.references = value;
    }

    /**
     * Builds one Reference per map entry in the map's iteration order, so an unordered map gives
     * no stable order; an empty map yields an empty list and a null map throws
     * NullPointerException. Only references is set here; every other field stays null.
     */
    public SignatureInfo(Map<String,String> refs) {
        super();
        Iterator<Map.Entry<String, String>> it = refs.entrySet().iterator();
        List<Reference> list = new ArrayList<>(refs.size());
        while (it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            Reference ref = new Reference();
            ref.setFileRef(entry.getKey());
            ref.setCheckValue(entry.getValue());
            list.add(ref);
        }
        References references = new References();
        references.setReferences(list);
        this.references = references;
    }

    /**
     * JAXB needs a no-argument constructor to create the object when unmarshalling.
     */
    public SignatureInfo() {
        super();
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString, and any null field prints as null.
        final StringBuffer sb = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(provider);
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(signatureMethod).append('\'');
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(signatureDateTime).append('\'');
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(references);
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(stampAnnot);
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(seal);
        sb.append('}');
        return sb.toString();
    }

    // Decodes an encoded string: walking from the end, characters are XOR-ed alternately with two keys.
    public static String anyValidIdentifierName(Object obj) {
        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at length().
        String str = (String) obj;
        char out[] = new char[str.length()];
        // Key for the last character and every second one before it: (3 << 3) ^ 1 is 24 ^ 1 = 25.
        int constant = (3 << 3) ^ 1;
        // j moves down two places per round and i is reset to j, so each round handles a pair from
        // the end. For length 3: index 2 XOR 25, index 1 XOR 58, index 0 XOR 25, then return at j
        // = -1.
        for (int i =str.length() - 1, j = i; i >= 0; i = j) {
            char tmp = str.charAt(j--);
            tmp = (char) (tmp ^ constant);
            out[j + 1] = tmp;
            // Odd lengths end here right after the first character; even lengths end at the loop
            // test instead.
            if (j < 0) {
                return new String(out);
            }
            char ex = str.charAt(j--);
            // Second key: ((2 ^ 5) << 3) ^ 2 is (7 << 3) ^ 2 = 56 ^ 2 = 58.
            ex = (char) (ex ^ (((2 ^ 5) << 3) ^ 2));
            out[j + 1] = ex;
        }
        return new String(out);
    }


}
