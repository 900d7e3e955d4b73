/*
 * Sends each RA operation as a SOAP 1.1 message over HTTP POST and turns the reply into a Java
 * value. Every public method only passes its parameters, in order, to call. call builds the
 * envelope with dom4j, posts it to the endpoint fixed in the constructor, parses the reply and
 * returns the text of the return element inside the first Body child. The endpoint string is the
 * only state, and each call opens its own connection. Transport errors, parse errors and SOAP
 * faults all surface as RemoteException.
 */
package XiZangCertServicesEndPoint.services.client.hxra.meltavan.com;

import com.quarivel.certServer.common.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * RA web service客户端: 每个方法发送一个SOAP 1.1请求, 返回应答中return元素的文本
 */
public class XiZangCertServicesBeanProxy {

    /**
     * Envelope namespace of SOAP 1.1; the soapenv prefix on Envelope and Body is bound to it.
     */
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Namespace of the operation element, written with the ns prefix.
     */
    private static final String SERVICE_NS = "http://client.hxra.meltavan.com";

    /**
     * Full service address, built once and used by every call.
     */
    private final String endpoint;

    /**
     * @param useHTTPS "1"使用https, 其他使用http
     * @param ip       RA地址
     * @param port     RA端口
     */
    public XiZangCertServicesBeanProxy(String useHTTPS, String ip, String port) {
        // The scheme is https only when useHTTPS equals Constants.Env.USE_HTTPS. It is followed by
        // ip, port and the fixed path /services/XiZangCertServices.
        endpoint = (Constants.Env.USE_HTTPS.equals(useHTTPS) ? "https" : "http") + "://" + ip + ":" + port + "/services/XiZangCertServices";
    }

    /**
     * The 24 parameters become arg0 to arg23 in exactly this order. Reordering them here changes
     * what the server reads at each position.
     */
    public String generateCert(String operSn, String doubleFlag, String p10String, String dn, String ctId,
                               String validity, String userType, String name, String credentialType,
                               String credentialId, String phone, String email, String postcode, String address,
                               String registeredAddress, String contactAddress, String linkmanName,
                               String contactPhone, String transactorName, String transactorPhone,
                               String transactorAddress, String transactorCredentialType,
                               String transactorCredentialId, String tempPubKey) throws RemoteException {
        return call("generateCert", operSn, doubleFlag, p10String, dn, ctId, validity, userType, name,
                credentialType, credentialId, phone, email, postcode, address, registeredAddress, contactAddress,
                linkmanName, contactPhone, transactorName, transactorPhone, transactorAddress,
                transactorCredentialType, transactorCredentialId, tempPubKey);
    }

    public String getSubject(String sn) throws RemoteException {
        return call("getSubject", sn);
    }

    public String updateCert(String p10String, String sn, String dn, String tempPubKey, String sig) throws RemoteException {
        return call("updateCert", p10String, sn, dn, tempPubKey, sig);
    }

    public String revokeCertByOper(String certSn, int reason, String operSn, String sig) throws RemoteException {
        // The reason is sent as decimal text, so reason 1 arrives as the string 1.
        return call("revokeCertByOper", certSn, String.valueOf(reason), operSn, sig);
    }

    public String checkUpdateStatus(String sn) throws RemoteException {
        return call("checkUpdateStatus", sn);
    }

    public boolean modifyUpdateStatus(String sn, String status, String sig) throws RemoteException {
        // Boolean.parseBoolean gives true only for the text true, in any letter case. A reply
        // without a return element yields null and therefore false.
        return Boolean.parseBoolean(call("modifyUpdateStatus", sn, status, sig));
    }

    public String modifyUpdateStatusV2(String sn, String status, String operSn, String sig) throws RemoteException {
        return call("modifyUpdateStatusV2", sn, status, operSn, sig);
    }

    /**
     * 发送请求: Body下以方法命名的元素, 参数按调用顺序为子元素arg0, arg1...
     */
    private String call(String method, String... args) throws RemoteException {
        // A fresh document per call; nothing is shared between calls.
        Document request = DocumentHelper.createDocument();
        Element operation = request.addElement("soapenv:Envelope", SOAP_NS)
                .addElement("soapenv:Body", SOAP_NS)
                .addElement("ns:" + method, SERVICE_NS);
        // A null argument still produces an empty element, so later arguments keep their index.
        // For example, revokeCertByOper("A", 1, "B", null) sends arg0 A, arg1 1, arg2 B and an
        // empty arg3.
        for (int i = 0; i < args.length; i++) {
            Element arg = operation.addElement("arg" + i);
            if (args[i] != null) {
                arg.addText(args[i]);
            }
        }
        // Assigned only inside the try, and every path that leaves the try without assigning it
        // throws. The checks below therefore always see a value.
        int code;
        Document reply = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // The operation name wrapped in double quotes.
            conn.setRequestProperty("SOAPAction", "\"" + method + "\"");
            try (OutputStream out = conn.getOutputStream()) {
                // Written as UTF-8 to match the charset declared in Content-Type. Closing the
                // stream before getResponseCode completes the request body.
                out.write(request.asXML().getBytes(StandardCharsets.UTF_8));
            }
            code = conn.getResponseCode();
            // HttpURLConnection's getInputStream throws for status 400 and above, so the error
            // stream is read instead. That is where a SOAP fault body arrives.
            try (InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
                // getErrorStream can be null when the server sent no body. reply then stays null,
                // and the status check below reports the HTTP code.
                if (in != null) {
                    reply = new SAXReader().read(in);
                }
            }
        } catch (IOException | DocumentException e) {
            // Connection, I/O and XML parse errors are all reported as RemoteException naming the
            // operation, with the cause kept.
            throw new RemoteException(method + " failed: " + e.getMessage(), e);
        }
        Element body = reply == null ? null : reply.getRootElement().element("Body");
        Element fault = body == null ? null : body.element("Fault");
        // The fault is checked before the status code, so the caller sees the server's own
        // faultstring even on HTTP 500.
        if (fault != null) {
            throw new RemoteException(fault.elementText("faultstring"));
        }
        // Without a fault, an error status, a missing Body or an empty Body all count as no reply.
        if (code >= 400 || body == null || body.elements().isEmpty()) {
            throw new RemoteException("HTTP " + code + ": no reply to " + method);
        }
        // Only the first Body child is read; its return child carries the result.
        Element result = body.elements().get(0).element("return");
        // A reply element without return gives null rather than an exception.
        return result == null ? null : result.getText();
    }
}
