/*
 * Runs two independent demonstrations from one main method. It builds a receiver-side accounting
 * voucher, turns it into XBRL text, turns that text into JSON, and prints both. It then starts a
 * local RA server and points the CertApi client at it. Through that client it issues a certificate
 * from a P10 request and revokes it again by the serial number read from the issue reply. The
 * first two command-line arguments go both to the RA server's trust call and to CertApi.init, and
 * the third names the request file.
 */
import com.meltavan.xbrl.bean.EinvoiceReceiver;
import com.meltavan.xbrl.bean.InformationOfAccountingDocumentsTuple;
import com.meltavan.xbrl.bean.InformationOfDebitAndCreditEntryTuple;
import com.meltavan.xbrl.convert.Xbrl;
import com.meltavan.xbrl.convert.XbrlBuilder;
import com.quarivel.certServer.api.CertApi;
import com.quarivel.certServer.common.utils.CertReqUtils;

import hxra.standin.RaServer;

import java.util.Arrays;
import java.util.Collections;

import org.dom4j.DocumentHelper;

/**
 * 调用示例: 接收方凭证转为XBRL及其JSON; 向RA替身签发一张证书并撤销它。
 * 参数: 操作员PKCS12文件, 其密码, P10请求文件(.csr)
 */
public class Example {

    /**
     * Needs at least three arguments. With fewer, args[0] throws ArrayIndexOutOfBoundsException,
     * but only after the XBRL part has already printed its output.
     */
    public static void main(String[] args) throws Exception {
        // One accounting document with a debit entry and a credit entry of the same amount,
        // 1060.00. Every value, amounts included, is given as a string.
        EinvoiceReceiver receiver = new EinvoiceReceiver()
                .setUnifiedSocialCreditCodeOfAccountingEntity("91540000MA6T00001X")
                .setNameOfAccountingEntity("Example Trading Co.")
                .setInformationOfAccountingDocumentsTuple(Collections.singletonList(
                        new InformationOfAccountingDocumentsTuple()
                                .setNumberOfAccountingDocuments("JZ-2020-0001")
                                .setPostingDate("2020-07-02")
                                .setInformationOfDebitAndCreditEntryTuple(Arrays.asList(
                                        new InformationOfDebitAndCreditEntryTuple().setDebitOrCredit("debit")
                                                .setNameOfGeneralLedgerSubject("office expenses")
                                                .setRecordedAmountInRecordingCurrency("1060.00"),
                                        new InformationOfDebitAndCreditEntryTuple().setDebitOrCredit("credit")
                                                .setNameOfGeneralLedgerSubject("bank deposits")
                                                .setRecordedAmountInRecordingCurrency("1060.00")))));
        Xbrl xbrl = new XbrlBuilder().setPrettyPrint().create();
        String xbrlText = xbrl.toXbrl(receiver);
        System.out.println(xbrlText);
        // toJSON takes the XBRL text produced just above, not the bean, so the JSON reflects what
        // the XBRL conversion wrote.
        System.out.println(xbrl.toJSON(xbrlText));

        // Built before the try, so if construction or trust fails there is nothing to stop.
        RaServer ra = new RaServer(0, null, null).trust(args[0], args[1]);
        // start returns the port used. It is passed to CertApi.init as a string so that the client
        // reaches this server on the loopback address.
        int port = ra.start();
        try {
            CertApi.init("127.0.0.1", String.valueOf(port), "0", "", args[0], args[1]);
            // Fetched only after init, so it carries the settings just given.
            CertApi certApi = CertApi.getInstance();
            String p10 = CertReqUtils.parseP10File(args[2]);
            // Besides the request, only the first and fifth arguments carry values. Every other
            // field is an empty string or null.
            String issued = certApi.se_generateCertBasic("1", p10, "", "", "365", null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null);
            System.out.println(issued);
            // The issue reply is parsed as XML, and the text of the root's Msg child is taken as
            // the serial number. A malformed reply throws DocumentException, and a missing Msg
            // gives null.
            String sn = DocumentHelper.parseText(issued).getRootElement().elementText("Msg");
            // Revokes with reason 1 and prints the reply.
            System.out.println(certApi.se_revokeCertByOper(sn, 1));
        } finally {
            // Runs even when issuing or revoking throws, so the server does not outlive main.
            ra.stop();
        }
    }
}
