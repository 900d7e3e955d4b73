/*
 * Fills XBRL XML templates with values from invoice beans, and turns XBRL text back into JSON or
 * beans. A template name comes from ElrType, its text is read once and cached, and each call
 * parses a fresh dom4j Document from it. setDoc walks the root's children and, for each element
 * whose name with a lowercased first letter matches a declared field of the bean, copies that
 * field's String value in by reflection. Repeating tuples are cloned once per extra list entry
 * before the fill pass, so the pass can take list items in document order. The reverse direction
 * parses with DOCTYPE disallowed, builds JSON through ComUtil, then maps it with Gson.
 */
package com.meltavan.xbrl.util;

import com.meltavan.xbrl.bean.ELR;
import com.meltavan.xbrl.bean.EinvoiceIssuer;
import com.meltavan.xbrl.bean.EinvoiceIssuerDetailItems;
import com.meltavan.xbrl.bean.EinvoiceReceiver;
import com.meltavan.xbrl.bean.InformationOfAccountingDocumentsTuple;
import com.meltavan.xbrl.bean.InformationOfDebitAndCreditEntryTuple;
import com.meltavan.xbrl.enums.ElrType;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XbrlApi {

    /**
     * Maps a template name to its raw text and is shared by all threads. generateXBRL fills it
     * lazily and parses a new Document from the string on every call, so the cached text itself is
     * never changed.
     */
    private static Map<String, String> templateCache = new ConcurrentHashMap<>();

    public static final String CHARSET_DEF = "UTF-8";

    private static String templatePath = "";

    /**
     * The only attribute names that setAttrs(Element, Map) rewrites on a filled element; any other
     * attribute in the template keeps its template value.
     */
    public static List<String> setAttrs = Arrays.asList("contextRef", "decimals", "unitRef");

    /**
     * ELR codes for which the issuer's own flags decide the detail-tuple layout; for any other
     * code, setDoc infers the layout from the first detail item.
     */
    public static List<String> elrCodes = Arrays.asList("100301", "100302", "100303", "100304", "100305", "100306");

    /**
     * Each of these lists holds only the fields declared directly on one bean class, not inherited
     * ones. setDoc checks membership before calling setVal, so template elements with no matching
     * field are skipped.
     */
    public static ArrayList<String> issuerFieldNames = new ArrayList<>();

    public static ArrayList<String> itemFieldNames = new ArrayList<>();

    public static ArrayList<String> receiverFieldNames = new ArrayList<>();

    public static ArrayList<String> docTupleFieldNames = new ArrayList<>();

    public static ArrayList<String> debitTupleFieldNames = new ArrayList<>();

    static {
        // Turns the classpath URL of the "template" resource into a file path by stripping
        // "file:/"; on non-Windows hosts the leading slash is put back, so
        // "file:/opt/app/template" becomes "opt/app/template" and then "/opt/app/template".
        templatePath = Thread.currentThread().getContextClassLoader().getResource("template").toString().replaceFirst("file:/", "");
        String osName = System.getProperty("os.name");
        if (!osName.toLowerCase().startsWith("win")){
            templatePath = "/" + templatePath;
        }

        for (Field field : EinvoiceIssuer.class.getDeclaredFields()) {
            issuerFieldNames.add(field.getName());
        }
        for (Field field : EinvoiceIssuerDetailItems.class.getDeclaredFields()) {
            itemFieldNames.add(field.getName());
        }
        for (Field field : EinvoiceReceiver.class.getDeclaredFields()) {
            receiverFieldNames.add(field.getName());
        }
        for (Field field : InformationOfAccountingDocumentsTuple.class.getDeclaredFields()) {
            docTupleFieldNames.add(field.getName());
        }
        for (Field field : InformationOfDebitAndCreditEntryTuple.class.getDeclaredFields()) {
            debitTupleFieldNames.add(field.getName());
        }
    }

    /**
     * contextRef and unitRef are copied from attrsMap, while decimals is derived by
     * ComUtil.getDecimalsBits from the element's current text. Because of that, setVal must set
     * the text before calling this method.
     */
    private static void setAttrs(Element ele, Map<String, String> attrsMap) {
        for (String setAttr : setAttrs) {
            Attribute attr = ele.attribute(setAttr);
            if (attr != null) {
                switch (setAttr) {
                    case "contextRef":
                        attr.setValue(attrsMap.get("contextRef"));
                        break;
                    case "decimals":
                        String text = ele.getText();
                        attr.setValue(ComUtil.getDecimalsBits(text));
                        break;
                    case "unitRef":
                        attr.setValue(attrsMap.get("unitRef"));
                        break;
                }
            }
        }
    }

    /**
     * Looks up the field named after the element with its first letter lowercased, so element
     * "DateOfIssue" reads field "dateOfIssue". A null or empty value removes the element from its
     * parent, so the output keeps only populated facts. Otherwise the text and attributes are set.
     */
    private static void setVal(Element ele, Object obj, Map<String, String> attrsMap) {
        try {
            Class<?> aClass = obj.getClass();
            Field field = aClass.getDeclaredField(ComUtil.firstCharToLowerCase(ele.getName()));
            if (field == null) return;
            field.setAccessible(true);
            Object valObj = field.get(obj);
            if (valObj == null) {
                ele.getParent().remove(ele);
            } else {
                // The field value is cast to String. A field of any other type throws here, and
                // the element keeps its template text.
                String val = (String) valObj;
                if (StringUtils.isEmpty(val)) {
                    ele.getParent().remove(ele);
                } else {
                    ele.setText(val);
                    setAttrs(ele, attrsMap);
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including NoSuchFieldException for an element without a
            // matching field, is printed and swallowed, and the fill pass carries on.
            System.err.println("setVal Exception: " + e);
        }
    }

    /**
     * Prunes the three detail-tuple templates down to the one that matches the invoice and clones
     * it once per extra detail item. It then fills the context, the detail tuples and the
     * top-level facts in a single pass over the root's children.
     */
    private static void setDoc(Element rootElement, EinvoiceIssuer issuer) {
        boolean isAirTicket = false;

        // The first air-ticket guess comes from the top-level receipt number. It decides which
        // date, context id and entity identifier the shared context uses.
        isAirTicket = StringUtils.isNotEmpty(issuer.getNumberOfAirTransportReceipt());

        Map<String, String> attrsMap = new HashMap<>();

        String dateOfIssue = "";
        String contextId = "";

        // The template must contain a unit element with an id attribute; every filled fact gets
        // this id as its unitRef.
        String unitId = rootElement.element("unit").attribute("id").getValue();

        if (isAirTicket) {
            dateOfIssue = issuer.getIssueDate();
            contextId = "C1";
        } else {
            dateOfIssue = issuer.getDateOfIssue();
            // With dateOfIssue "yyyy-mm-dd" the context id becomes "As_Of_yyyy_mm_dd", because
            // dashes are replaced after concatenation.
            contextId = ("As_Of_" + dateOfIssue).replaceAll("-", "_");
        }

        attrsMap.put("contextRef", contextId);
        attrsMap.put("unitRef", unitId);

        String taxpayerIdentificationNumberOfSeller = "";
        if (isAirTicket) {
            taxpayerIdentificationNumberOfSeller = issuer.getIssueParty();
        } else {
            taxpayerIdentificationNumberOfSeller = issuer.getTaxpayerIdentificationNumberOfSeller();
        }

        String specialInvoiceType = issuer.getSpecialInvoiceType();
        String codeOfELR = issuer.getCodeOfELR();
        boolean isTollFee = false;
        // ELR code "100303" marks the invoice as toll-fee from the start.
        if("100303".equals(codeOfELR)){ isTollFee = true;}

        List<EinvoiceIssuerDetailItems> einvoiceIssuerDetailItems = issuer.getEinvoiceIssuerDetailItems();

        Element goodsItemEle = rootElement.element("InformationOfTaxableGoodsOrServicesDetailItemsTuple");
        Element tollFeeItemEle = rootElement.element("InformationOfTollFeeDetailItemsTuple");
        Element airTicketItemEle = rootElement.element("DetailInformationOfAirTicketTuple");

        // When there are no detail items, all three tuple templates are removed, so the fill loop
        // never reaches the detail case and never indexes the empty list.
        if (einvoiceIssuerDetailItems == null || einvoiceIssuerDetailItems.size() == 0) {
            if (goodsItemEle != null) rootElement.remove(goodsItemEle);
            if (tollFeeItemEle != null) rootElement.remove(tollFeeItemEle);
            if (airTicketItemEle != null) rootElement.remove(airTicketItemEle);
        } else {
            Element cloneEle = null;

            // For codes outside elrCodes, both flags are recomputed from the first item alone. Any
            // toll field, the fixed invoice-type text, or a special type containing the fixed
            // marker sets toll-fee. Any of carrier, class or flight sets air-ticket, replacing the
            // earlier receipt-number result.
            if (!elrCodes.contains(codeOfELR)) {
                EinvoiceIssuerDetailItems detailItem = einvoiceIssuerDetailItems.get(0);
                isTollFee = StringUtils.isNotEmpty(detailItem.getNameOfTollFeeItems()) ||
                        StringUtils.isNotEmpty(detailItem.getPlateNumber()) ||
                        StringUtils.isNotEmpty(detailItem.getTypesOfVehicle()) ||
                        StringUtils.isNotEmpty(detailItem.getEntranceDate()) ||
                        StringUtils.isNotEmpty(detailItem.getExitDate()) ||
                        "收费公路通行费增值税电子普通发票".equals(issuer.getTypeOfInvoice()) ||
                        (specialInvoiceType != null && specialInvoiceType.contains("通行费"));
                isAirTicket =
                        StringUtils.isNotEmpty(detailItem.getCarrier()) ||
                                StringUtils.isNotEmpty(detailItem.getClazz()) ||
                                StringUtils.isNotEmpty(detailItem.getFlight());
            }

            // Toll-fee takes precedence over air-ticket, and goods is the fallback; only the
            // chosen tuple template stays in the root.
            if (isTollFee) {
                cloneEle = tollFeeItemEle;
                if (goodsItemEle != null) rootElement.remove(goodsItemEle);
                if (airTicketItemEle != null) rootElement.remove(airTicketItemEle);
            } else if (isAirTicket) {
                cloneEle = airTicketItemEle;
                if (goodsItemEle != null) rootElement.remove(goodsItemEle);
                if (tollFeeItemEle != null) rootElement.remove(tollFeeItemEle);
            } else {
                cloneEle = goodsItemEle;
                if (tollFeeItemEle != null) rootElement.remove(tollFeeItemEle);
                if (airTicketItemEle != null) rootElement.remove(airTicketItemEle);
            }

            // Clones are appended at the end of the root, so n items give n tuple elements. For
            // example, 3 items leave the template plus 2 clones, and each one gets its own item.
            int detailItemSizes = einvoiceIssuerDetailItems.size();
            if (detailItemSizes > 1) {
                for (int i = 0; i < (detailItemSizes - 1); i++) {
                    rootElement.add((Element) cloneEle.clone());
                }
            }
        }

        // Counts the tuple elements met in document order. Since there are exactly as many tuples
        // as items, it stays within the list.
        int detailItemIndex = 0;
        for (Element ele : rootElement.elements()) {
            String eleName = ele.getName();
            String fieldName = ComUtil.firstCharToLowerCase(eleName);
            switch (fieldName) {
                case "schemaRef":
                    break;
                case "context":
                    // The context id is rewritten to match the contextRef put on every fact, and
                    // the seller identifier and date are filled in.
                    ele.attribute("id").setValue(contextId);
                    ele.element("entity").element("identifier").setText(taxpayerIdentificationNumberOfSeller);
                    ele.element("period").element("instant").setText(dateOfIssue);
                    break;
                case "unit":
                    break;
                case "informationOfTaxableGoodsOrServicesDetailItemsTuple":
                case "detailInformationOfAirTicketTuple":
                case "informationOfTollFeeDetailItemsTuple":
                    EinvoiceIssuerDetailItems item = einvoiceIssuerDetailItems.get(detailItemIndex);
                    detailItemIndex++;
                    // Only tuple children whose names match a detail-item field are filled from
                    // the current item; the others keep their template content.
                    for (Element itemEle : ele.elements()) {
                        String itemEleFieldName = ComUtil.firstCharToLowerCase(itemEle.getName());
                        if (itemFieldNames.contains(itemEleFieldName))
                            setVal(itemEle, item, attrsMap);
                    }
                    break;
                default:
                    // Remaining top-level elements are filled from the issuer only when it
                    // declares a matching field.
                    if (issuerFieldNames.contains(fieldName)) {
                        setVal(ele, issuer, attrsMap);
                    }
                    break;
            }
        }
    }

    /**
     * Follows the same scheme as the issuer version, but two levels deep. Accounting-document
     * tuples are cloned once per document, and inside each one the debit/credit tuple is cloned
     * once per entry before that document's children are filled.
     */
    private static void setDoc(Element rootElement, EinvoiceReceiver einvoiceReceiver) {

        Map<String, String> attrsMap = new HashMap<>();
        String postingDate = "";

        List<InformationOfAccountingDocumentsTuple> docTupleList = einvoiceReceiver.getInformationOfAccountingDocumentsTuple();

        Element informationOfAccountingDocumentsTuple = rootElement.element("InformationOfAccountingDocumentsTuple");

        // With no documents, the template tuple is removed and postingDate stays empty, which
        // gives context id "As_Of_".
        if (docTupleList == null || docTupleList.size() == 0) {
            rootElement.remove(informationOfAccountingDocumentsTuple);
        } else {
            int docTupulSizes = docTupleList.size();
            if (docTupulSizes > 1) {
                for (int i = 0; i < (docTupulSizes - 1); i++) {
                    rootElement.add((Element) informationOfAccountingDocumentsTuple.clone());
                }
            }
            // Only the first document's posting date drives the shared context and every
            // contextRef.
            postingDate = docTupleList.get(0).getPostingDate();
        }

        String contextId = ("As_Of_" + postingDate).replaceAll("-", "_");

        attrsMap.put("contextRef", contextId);
        attrsMap.put("unitRef", rootElement.element("unit").attribute("id").getValue());

        String unifiedSocialCreditCodeOfAccountingEntity = einvoiceReceiver.getUnifiedSocialCreditCodeOfAccountingEntity();

        int docIndex = 0;
        for (Element ele : rootElement.elements()) {
            String eleName = ele.getName();
            String fieldName = ComUtil.firstCharToLowerCase(eleName);
            switch (fieldName) {
                case "schemaRef":
                    break;
                case "context":
                    ele.attribute("id").setValue(contextId);
                    ele.element("entity").element("identifier").setText(unifiedSocialCreditCodeOfAccountingEntity);
                    ele.element("period").element("instant").setText(postingDate);
                    break;
                case "unit":
                    break;
                case "informationOfAccountingDocumentsTuple":
                    // docIndex advances once per document tuple, matching the clones made above in
                    // document order.
                    InformationOfAccountingDocumentsTuple docItem = docTupleList.get(docIndex);
                    docIndex++;
                    List<InformationOfDebitAndCreditEntryTuple> debitTupleList = docItem.getInformationOfDebitAndCreditEntryTuple();
                    Element informationOfDebitAndCreditEntryTuple = ele.element("InformationOfDebitAndCreditEntryTuple");
                    // An empty entry list removes the nested template, so the inner loop below
                    // never indexes the empty list.
                    if (debitTupleList == null || debitTupleList.size() == 0) {
                        ele.remove(informationOfDebitAndCreditEntryTuple);
                    } else {
                        int debitTupleSize = debitTupleList.size();
                        if (debitTupleSize > 1) {
                            for (int i = 0; i < (debitTupleSize - 1); i++) {
                                ele.add((Element) informationOfDebitAndCreditEntryTuple.clone());
                            }
                        }
                    }
                    // Reset for each document, because each document has its own entry list and
                    // its own set of cloned entry tuples.
                    int debitTupleIndex = 0;
                    for (Element docItemEle : ele.elements()) {
                        String docItemEleFieldName = ComUtil.firstCharToLowerCase(docItemEle.getName());
                        // Entry tuples are filled from the current entry bean; other matching
                        // children are filled from the document bean.
                        if ("informationOfDebitAndCreditEntryTuple".equals(docItemEleFieldName)) {
                            InformationOfDebitAndCreditEntryTuple debitItem = debitTupleList.get(debitTupleIndex);
                            debitTupleIndex++;
                            for (Element debitEle : docItemEle.elements()) {
                                String debitEleFieldName = ComUtil.firstCharToLowerCase(debitEle.getName());
                                if (debitTupleFieldNames.contains(debitEleFieldName))
                                    setVal(debitEle, debitItem, attrsMap);
                            }
                        } else if (docTupleFieldNames.contains(docItemEleFieldName)) {
                            setVal(docItemEle, docItem, attrsMap);
                        }
                    }
                    break;
                default:
                    // Top-level receiver fields such as the credit code itself are filled when the
                    // receiver declares them.
                    if (receiverFieldNames.contains(fieldName)) {
                        setVal(ele, einvoiceReceiver, attrsMap);
                    }
                    break;
            }
        }
    }

    private static String generateXBRL(ELR elr, String templateName) {
        // Uses dom4j's pretty-print format by default.
        return generateXBRL(elr, templateName, OutputFormat.createPrettyPrint());
    }

    /**
     * Two threads that miss the cache together both read the resource and store the same text. An
     * ELR that is neither issuer nor receiver gets its template back unfilled. IO and parse errors
     * are printed and produce an empty string instead of an exception.
     */
    public static String generateXBRL(ELR elr, String templateName, OutputFormat xbrlFormat) {
        String result = "";
        StringWriter stringWriter = null;
        XMLWriter xmlWriter = null;
        try {
            String template = null;
            if (templateCache.containsKey(templateName)){
                template = templateCache.get(templateName);
            }else {
                template = ComUtil.readResource("template",templateName);
                templateCache.put(templateName,template);
            }
            // A fresh parse on each call keeps concurrent fills from sharing one mutable Document.
            Document doc = DocumentHelper.parseText(template);
            Element rootElement = doc.getRootElement();

            //利用反射给XBRL赋值
            if (elr instanceof EinvoiceIssuer) {
                setDoc(rootElement, (EinvoiceIssuer) elr);
            } else if (elr instanceof EinvoiceReceiver) {
                setDoc(rootElement, (EinvoiceReceiver) elr);
            }

            stringWriter = new StringWriter();
            xmlWriter = new XMLWriter(stringWriter, xbrlFormat);
            xmlWriter.write(doc);
            result = stringWriter.toString();
        } catch (IOException | DocumentException e) {
            System.err.println("generateXBRL Exception: " + e);
        } finally {
            // Each writer is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (stringWriter != null) {
                    stringWriter.close();
                }
            } catch (IOException e) {
                System.err.println("generateXBRL stringWriter Exception: " + e);
            }
            try {
                if (xmlWriter != null) {
                    xmlWriter.close();
                }
            } catch (IOException e) {
                System.err.println("generateXBRL xmlWriter Exception: " + e);
            }
        }
        return result;
    }

    /**
     * 使用ELR类生成XBRL
     * @param einvoiceIssuer ELR类
     * @return xbrl字符串
     */
    public static String getXbrl(EinvoiceIssuer einvoiceIssuer) {
        // ElrType.getByELR picks the template for the bean; generateXBRL then dispatches on the
        // runtime type.
        ElrType elrEnum = ElrType.getByELR(einvoiceIssuer);
        return generateXBRL(einvoiceIssuer, elrEnum.getTemplate());
    }

    public static String getXbrl(EinvoiceReceiver einvoiceReceiver) {
        ElrType elrEnum = ElrType.getByELR(einvoiceReceiver);
        return generateXBRL(einvoiceReceiver, elrEnum.getTemplate());
    }

    /**
     * 使用ELR类生成XBRL
     * @param elr ELR类
     * @return xbrl字符串
     */
    public static String getXbrl(ELR elr) {
        ElrType elrEnum = ElrType.getByELR(elr);
        return generateXBRL(elr, elrEnum.getTemplate());
    }

    /**
     * 使用ELR类生成XBRL并保存到文件
     * @param elr ELR类
     * @param filePath 文件路径
     * @throws IOException
     */
    public static void getXbrl(ELR elr, String filePath) throws IOException {
        // Generation errors give an empty string rather than an exception, so in that case the
        // saved file holds that empty string.
        String xbrl = getXbrl(elr);
        FileUtil.save(xbrl, filePath);
    }

    /**
     * 使用JSON字符串和ELR类型生成XBRL
     * @param json json字符串
     * @param tClass 转换的类型
     * @return xbrl字符串
     */
    public static String getXbrl(String json, Class<? extends ELR> tClass) throws Exception {
        // Unlike generation errors, which are swallowed, JSON mapping errors from Gson propagate
        // to the caller.
        ELR elr = GsonUtil.fromJson(json, tClass);
        ElrType elrEnum = ElrType.getByELR(elr);
        return generateXBRL(elr, elrEnum.getTemplate());
    }

    /**
     * xbrl转json
     * @param xbrlSrc xbrl字符串
     * @return json字符串
     * @throws DocumentException
     */
    @Deprecated
    public static String xbrl2JSON(String xbrlSrc) throws DocumentException {
        JsonObject xml2json = new JsonObject();
        // 禁止DOCTYPE，防止外部实体注入
        SAXReader reader = new SAXReader();
        try {
            // The feature must be set before read; a parser that rejects it raises SAXException,
            // which is rethrown as DocumentException.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        Document document = reader.read(new InputSource(new StringReader(xbrlSrc)));
        Element rootElement = document.getRootElement();
        // ComUtil.dom4j2Json walks the root element and writes into the given JsonObject.
        ComUtil.dom4j2Json(rootElement, xml2json);
        return xml2json.toString();
    }

    /**
     * xbrl转ELR类
     * @param <T>
     * @param xbrlStr
     * @param tClass 转换的类
     * @return ELR
     * @throws Exception
     */
    public static <T> T xbrl2ELR(String xbrlStr, Class<T> tClass) throws Exception {
        // Chains xbrl2JSON and Gson, so values land only where the JSON keys built from the XBRL
        // match field names of tClass.
        return GsonUtil.fromJson(xbrl2JSON(xbrlStr),tClass);
    }
}
