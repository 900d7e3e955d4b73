/*
 * Checks the conversion between invoice beans and XBRL. An Xbrl made by XbrlBuilder turns an
 * EinvoiceIssuer or EinvoiceReceiver into XBRL text, and the tests parse that text with dom4j to
 * inspect the context, the facts and the repeated tuples. The same converter turns XBRL back into
 * beans, turns it into JSON, and writes it to a file in a chosen character set. The tuple element
 * an issuer's detail items become depends on codeOfELR, or on the first item when no code is set,
 * and ElrType picks the kind of document from the code or the bean type.
 */
package com.meltavan.xbrl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltavan.xbrl.bean.EinvoiceIssuer;
import com.meltavan.xbrl.bean.EinvoiceIssuerDetailItems;
import com.meltavan.xbrl.bean.EinvoiceReceiver;
import com.meltavan.xbrl.bean.InformationOfAccountingDocumentsTuple;
import com.meltavan.xbrl.bean.InformationOfDebitAndCreditEntryTuple;
import com.meltavan.xbrl.convert.Xbrl;
import com.meltavan.xbrl.convert.XbrlBuilder;
import com.meltavan.xbrl.enums.ElrType;
import com.meltavan.xbrl.util.GsonUtil;
import com.meltavan.xbrl.util.XbrlApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XbrlConvertorTest {

    /**
     * One converter with the builder's default settings is shared by the tests;
     * savesTheXbrlToAFile builds its own for GBK.
     */
    private final Xbrl xbrl = new XbrlBuilder().create();

    /**
     * Parses XBRL text and returns its root, the element the tests query for the context, the
     * facts and the tuples.
     */
    private static Element root(String xml) throws Exception {
        return DocumentHelper.parseText(xml).getRootElement();
    }

    /**
     * Two accounting documents. JZ-1 has two entries whose amounts, 100.5 and 100.50, differ only
     * in decimal places. JZ-2 has one entry and no amount.
     */
    private static EinvoiceReceiver receiver() {
        return new EinvoiceReceiver().setUnifiedSocialCreditCodeOfAccountingEntity("91540000MA6T00001X")
                .setNameOfAccountingEntity("拉萨贸易有限公司")
                .setInformationOfAccountingDocumentsTuple(Arrays.asList(
                        new InformationOfAccountingDocumentsTuple().setNumberOfAccountingDocuments("JZ-1")
                                .setPostingDate("2020-07-02").setBookkeeper("扎西")
                                .setInformationOfDebitAndCreditEntryTuple(Arrays.asList(
                                        new InformationOfDebitAndCreditEntryTuple().setDebitOrCredit("debit")
                                                .setRecordedAmountInRecordingCurrency("100.5"),
                                        new InformationOfDebitAndCreditEntryTuple().setDebitOrCredit("credit")
                                                .setRecordedAmountInRecordingCurrency("100.50"))),
                        new InformationOfAccountingDocumentsTuple().setNumberOfAccountingDocuments("JZ-2")
                                .setPostingDate("2020-07-03")
                                .setInformationOfDebitAndCreditEntryTuple(Arrays.asList(
                                        new InformationOfDebitAndCreditEntryTuple().setDebitOrCredit("debit")))));
    }

    @Test
    void ordinaryIssuerGetsOneGoodsTuplePerItem() throws Exception {
        // codeOfELR 100301 with two goods items; DateOfIssue sets the context date and the
        // seller's taxpayer number sets its identifier.
        EinvoiceIssuer issuer = new EinvoiceIssuer().setCodeOfELR("100301").setDateOfIssue("2020-05-01")
                .setTaxpayerIdentificationNumberOfSeller("91110000600037341L")
                .setEinvoiceIssuerDetailItems(Arrays.asList(
                        new EinvoiceIssuerDetailItems().setNameOfGoodsOrServices("paper").setAmount("12.5"),
                        new EinvoiceIssuerDetailItems().setNameOfGoodsOrServices("ink").setAmount("3.125")));
        Element root = root(xbrl.toXbrl(issuer));

        Element context = root.element("context");
        // The context id is the issue date with hyphens turned into underscores after As_Of_:
        // 2020-05-01 gives As_Of_2020_05_01, and facts such as DateOfIssue point to it through
        // contextRef.
        assertEquals("As_Of_2020_05_01", context.attributeValue("id"));
        assertEquals("91110000600037341L", context.element("entity").elementText("identifier"));
        assertEquals("2020-05-01", context.element("period").elementText("instant"));
        assertEquals("As_Of_2020_05_01", root.element("DateOfIssue").attributeValue("contextRef"));
        assertNull(root.element("TypeOfInvoice"), "a fact without a value is removed");
        List<Element> tuples = root.elements("InformationOfTaxableGoodsOrServicesDetailItemsTuple");
        assertEquals(2, tuples.size());
        assertEquals("paper", tuples.get(0).elementText("NameOfGoodsOrServices"));
        // decimals counts the digits after the point in the amount string: 12.5 gives 1, 3.125
        // gives 3.
        assertEquals("1", tuples.get(0).element("Amount").attributeValue("decimals"));
        assertEquals("ink", tuples.get(1).elementText("NameOfGoodsOrServices"));
        assertEquals("3", tuples.get(1).element("Amount").attributeValue("decimals"));
        // Amounts carry the unit CNY.
        assertEquals("CNY", tuples.get(1).element("Amount").attributeValue("unitRef"));

        // Converting back yields the items in their original order, with the amounts as the
        // original strings.
        List<EinvoiceIssuerDetailItems> back = xbrl.toBean(xbrl.toXbrl(issuer), EinvoiceIssuer.class).getEinvoiceIssuerDetailItems();
        assertEquals(2, back.size());
        assertEquals("12.5", back.get(0).getAmount());
        assertEquals("ink", back.get(1).getNameOfGoodsOrServices());
    }

    @Test
    void tollFeeIssuerKeepsOnlyTheTollFeeTuple() throws Exception {
        // With code 100303 the detail items become InformationOfTollFeeDetailItemsTuple elements,
        // and no goods tuple is written.
        EinvoiceIssuer issuer = new EinvoiceIssuer().setCodeOfELR("100303").setDateOfIssue("2020-05-01")
                .setTaxpayerIdentificationNumberOfSeller("91110000600037341L")
                .setEinvoiceIssuerDetailItems(Arrays.asList(
                        new EinvoiceIssuerDetailItems().setNameOfTollFeeItems("toll").setPlateNumber("藏A12345")));
        Element root = root(xbrl.toXbrl(issuer));

        assertEquals(1, root.elements("InformationOfTollFeeDetailItemsTuple").size());
        assertEquals("藏A12345", root.element("InformationOfTollFeeDetailItemsTuple").elementText("PlateNumber"));
        assertTrue(root.elements("InformationOfTaxableGoodsOrServicesDetailItemsTuple").isEmpty());
        // XbrlApi.xbrl2ELR reads the same XBRL back into an issuer and keeps the plate number on
        // the first item.
        assertEquals("藏A12345", XbrlApi.xbrl2ELR(xbrl.toXbrl(issuer), EinvoiceIssuer.class)
                .getEinvoiceIssuerDetailItems().get(0).getPlateNumber());
    }

    @Test
    void airTransportReceiptUsesContextC1AndTheIssueParty() throws Exception {
        // Code 100307 carries two dates, IssueDate and DateOfIssue, and the assertions below show
        // which one is used.
        EinvoiceIssuer issuer = new EinvoiceIssuer().setCodeOfELR("100307").setNumberOfAirTransportReceipt("7890")
                .setIssueDate("2020-06-01").setIssueParty("08123456").setDateOfIssue("2020-01-01")
                .setEinvoiceIssuerDetailItems(Arrays.asList(
                        new EinvoiceIssuerDetailItems().setCarrier("CA").setFlight("CA4401").setClazz("Y")));
        Element root = root(xbrl.toXbrl(issuer));

        Element context = root.element("context");
        // For this code the context id is the fixed C1, the identifier is IssueParty rather than a
        // seller number, and the instant is IssueDate (2020-06-01), not DateOfIssue (2020-01-01).
        assertEquals("C1", context.attributeValue("id"));
        assertEquals("08123456", context.element("entity").elementText("identifier"));
        assertEquals("2020-06-01", context.element("period").elementText("instant"));
        // The item's clazz field is written under the element name Clazz.
        assertEquals("Y", root.element("DetailInformationOfAirTicketTuple").elementText("Clazz"));
        assertEquals("CA4401", xbrl.toBean(xbrl.toXbrl(issuer), EinvoiceIssuer.class)
                .getEinvoiceIssuerDetailItems().get(0).getFlight());
    }

    @Test
    void genericIssuerChoosesTheTupleFromTheFirstItem() throws Exception {
        // No codeOfELR is set, so the converter decides from the items. The first item has a plate
        // number, so both items become toll-fee tuples, the goods item included.
        EinvoiceIssuer toll = new EinvoiceIssuer().setDateOfIssue("2020-05-01").setTaxpayerIdentificationNumberOfSeller("9111")
                .setEinvoiceIssuerDetailItems(
                Arrays.asList(new EinvoiceIssuerDetailItems().setPlateNumber("藏A1"),
                        new EinvoiceIssuerDetailItems().setNameOfGoodsOrServices("paper")));
        Element root = root(xbrl.toXbrl(toll));
        assertEquals(2, root.elements("InformationOfTollFeeDetailItemsTuple").size());
        assertTrue(root.elements("InformationOfTaxableGoodsOrServicesDetailItemsTuple").isEmpty());
        assertTrue(root.elements("DetailInformationOfAirTicketTuple").isEmpty());

        EinvoiceIssuer goods = new EinvoiceIssuer().setDateOfIssue("2020-05-01").setTaxpayerIdentificationNumberOfSeller("9111")
                .setEinvoiceIssuerDetailItems(
                Arrays.asList(new EinvoiceIssuerDetailItems().setNameOfGoodsOrServices("paper")));
        // When the first item names goods, the goods tuple is used instead.
        root = root(xbrl.toXbrl(goods));
        assertEquals(1, root.elements("InformationOfTaxableGoodsOrServicesDetailItemsTuple").size());
        assertTrue(root.elements("InformationOfTollFeeDetailItemsTuple").isEmpty());
    }

    @Test
    void receiverGetsADocumentTuplePerDocumentAndAnEntryTuplePerEntry() throws Exception {
        // For a receiver, the context date is the posting date of the first accounting document
        // (2020-07-02), and the identifier is the unified social credit code.
        Element root = root(xbrl.toXbrl(receiver()));

        assertEquals("As_Of_2020_07_02", root.element("context").attributeValue("id"));
        assertEquals("91540000MA6T00001X", root.element("context").element("entity").elementText("identifier"));
        List<Element> docs = root.elements("InformationOfAccountingDocumentsTuple");
        assertEquals(2, docs.size());
        // Each document tuple holds one entry tuple per entry, nested inside it.
        List<Element> entries = docs.get(0).elements("InformationOfDebitAndCreditEntryTuple");
        assertEquals(2, entries.size());
        List<Element> children = docs.get(0).elements();
        assertEquals(children.indexOf(entries.get(0)) + 1, children.indexOf(entries.get(1)), "entries stand side by side");
        assertEquals("credit", entries.get(1).elementText("DebitOrCredit"));
        // decimals is 2 for 100.50, so the trailing zero counts.
        assertEquals("2", entries.get(1).element("RecordedAmountInRecordingCurrency").attributeValue("decimals"));
        assertEquals("JZ-2", docs.get(1).elementText("NumberOfAccountingDocuments"));
        // JZ-2's single entry has no amount and still gets its entry tuple.
        assertEquals(1, docs.get(1).elements("InformationOfDebitAndCreditEntryTuple").size());
    }

    @Test
    void savesTheXbrlToAFile(@TempDir Path dir) throws Exception {
        File convertorFile = dir.resolve("convertor.xml").toFile();
        // The charset setting governs both the bytes written and the XML encoding that is
        // declared, as the next checks show.
        Xbrl gbk = new XbrlBuilder().setCharSet("GBK").create();
        gbk.toXbrl(receiver(), convertorFile.getPath());
        // Decoding the file as GBK gives exactly the string toXbrl returns, so the file is that
        // text encoded in the chosen character set.
        assertEquals(gbk.toXbrl(receiver()), new String(Files.readAllBytes(convertorFile.toPath()), "GBK"));
        Document read = new SAXReader().read(convertorFile);
        assertEquals("GBK", read.getXMLEncoding());
        // Comparing the Gson JSON of the original and the read-back receiver checks every field at
        // once, nested tuples included.
        assertEquals(GsonUtil.objectToJson(receiver()),
                GsonUtil.objectToJson(xbrl.toBean(read.asXML(), EinvoiceReceiver.class)));

        File apiFile = dir.resolve("api.xml").toFile();
        // XbrlApi.getXbrl writes UTF-8 bytes that match its in-memory text.
        XbrlApi.getXbrl(receiver(), apiFile.getPath());
        assertEquals(XbrlApi.getXbrl(receiver()),
                new String(Files.readAllBytes(apiFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void buildsTheXbrlFromJson() throws Exception {
        // A JSON string with the bean's field names can stand in for the bean; specialInvoiceType
        // becomes the fact SpecialInvoiceType.
        String json = "{\"codeOfELR\":\"100302\",\"dateOfIssue\":\"2021-01-02\",\"taxpayerIdentificationNumberOfSeller\":\"9111\",\"specialInvoiceType\":\"agricultural\","
                + "\"einvoiceIssuerDetailItems\":[{\"nameOfGoodsOrServices\":\"rice\",\"amount\":\"8.00\"}]}";
        Element root = root(xbrl.toXbrl(json, EinvoiceIssuer.class));

        assertEquals("agricultural", root.elementText("SpecialInvoiceType"));
        assertEquals("rice", root.element("InformationOfTaxableGoodsOrServicesDetailItemsTuple")
                .elementText("NameOfGoodsOrServices"));
    }

    @Test
    void jsonTurnsTupleNamesIntoArrays() throws Exception {
        EinvoiceReceiver one = receiver();
        // Keeps only JZ-2, so each tuple list has one element; the JSON must still show them as
        // arrays.
        one.setInformationOfAccountingDocumentsTuple(one.getInformationOfAccountingDocumentsTuple().subList(1, 2));
        // toJSON starts from XBRL text, not from the bean; element names come back in lower camel
        // case.
        JsonObject json = JsonParser.parseString(xbrl.toJSON(xbrl.toXbrl(one))).getAsJsonObject();

        assertEquals("拉萨贸易有限公司", json.get("nameOfAccountingEntity").getAsString());
        assertEquals(1, json.getAsJsonArray("informationOfAccountingDocumentsTuple").size());
        assertEquals(1, json.getAsJsonArray("informationOfAccountingDocumentsTuple").get(0).getAsJsonObject()
                .getAsJsonArray("informationOfDebitAndCreditEntryTuple").size());
        // The context is kept in the JSON, and its instant now comes from JZ-2, the only document
        // left.
        assertEquals("2020-07-03", json.getAsJsonObject("context").getAsJsonObject("period").get("instant").getAsString());
    }

    @Test
    void xbrlTurnsBackIntoTheReceiver() throws Exception {
        // Reading back through toBean restores the nested lists.
        EinvoiceReceiver back = xbrl.toBean(xbrl.toXbrl(receiver()), EinvoiceReceiver.class);

        assertEquals("拉萨贸易有限公司", back.getNameOfAccountingEntity());
        assertEquals(2, back.getInformationOfAccountingDocumentsTuple().size());
        InformationOfAccountingDocumentsTuple first = back.getInformationOfAccountingDocumentsTuple().get(0);
        assertEquals("2020-07-02", first.getPostingDate());
        // The amount comes back as the string 100.50, not reformatted to 100.5.
        assertEquals("100.50", first.getInformationOfDebitAndCreditEntryTuple().get(1).getRecordedAmountInRecordingCurrency());
    }

    @Test
    void elrTypeFallsBackToTheBeanType() {
        // An unknown code such as 999999 falls back to the bean's own type: ISSUER for an
        // EinvoiceIssuer, RECEIVER for an EinvoiceReceiver.
        assertEquals(ElrType.ISSUER, ElrType.getByELR(new EinvoiceIssuer().setCodeOfELR("999999")));
        assertEquals(ElrType.RECEIVER, ElrType.getByELR(new EinvoiceReceiver()));
        // A known code wins over the bean type: 100305 on an EinvoiceIssuer gives
        // SPECIAL_EINVOICE_RECEIVER.
        assertEquals(ElrType.SPECIAL_EINVOICE_RECEIVER, ElrType.getByELR(new EinvoiceIssuer().setCodeOfELR("100305")));
    }
}
