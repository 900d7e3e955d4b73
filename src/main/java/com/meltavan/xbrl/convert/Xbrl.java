package com.meltavan.xbrl.convert;

import com.meltavan.xbrl.bean.ELR;
import com.meltavan.xbrl.bean.EinvoiceIssuer;
import com.meltavan.xbrl.bean.EinvoiceReceiver;

import java.io.IOException;

import org.dom4j.DocumentException;

/**
 * 100301 - Document - Ordinary VAT e-invoice - issuer （增值税电子普通发票-开具方）
 * 100302 - Document - Special VAT e-invoice - issuer （增值税电子专用发票-开具方）
 * 100303 - Document - Ordinary VAT e-invoice of toll fee - issuer （收费公路通行费增值税电子普通发票-开具方）
 * 100304 - Document - Ordinary VAT e-invoice - receiver （增值税电子普通发票-接收方）
 * 100305 - Document - Special VAT e-invoice - receiver （增值税电子专用发票-接收方）
 * 100306 - Document - Ordinary VAT e-invoice of toll fee - receiver （收费公路通行费增值税电子普通发票-接收方）
 * 100307 - Document - air Transport Ticket Electronic Itinerary - issuer （航空运输客票电子行程单-开具方）
 */
public interface Xbrl {

    /**
     * 转换为xbrl文本
     *
     * @param einvoiceIssuer 开具方对象
     * @return xbrl文本
     */
    String toXbrl(EinvoiceIssuer einvoiceIssuer);

    /**
     * 转换为xbrl文本
     *
     * @param einvoiceReceiver 接收方对象
     * @return xbrl文本
     */
    String toXbrl(EinvoiceReceiver einvoiceReceiver);

    /**
     * 转换为xbrl文本
     *
     * @param elr 对象
     * @return xbrl文本
     */
    String toXbrl(ELR elr);

    /**
     * 转换为xbrl文件
     *
     * @param elr    对象
     * @param saveTo 保存路径 eg:d:/xxx.xml
     */
    void toXbrl(ELR elr, String saveTo) throws IOException;

    /**
     * 转换为xbrl文本(通过json转换)
     *
     * @param json   json
     * @param tClass 实体类类型
     * @return xbrl文本
     */
    String toXbrl(String json, Class<? extends ELR> tClass) throws Exception;

    /**
     * 将xbrl转换为json串
     *
     * @param xbrlSrc xbrl源码
     * @return json串
     */
    @Deprecated
    String toJSON(String xbrlSrc) throws DocumentException;

    /**
     * 将xbrl转换为bean对象
     *
     * @param xbrlStr xbrl内容
     * @param tClass  tClass
     * @param <T>     ELR类型
     * @return bean对象
     */
    <T> T toBean(String xbrlStr, Class<T> tClass) throws Exception;
}
