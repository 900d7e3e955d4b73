package com.meltavan.xbrl.bean;

/**
 * 电子会计凭证bean, 开具方和接收方都实现它; ElrType按其编码选择模板
 */
public interface ELR {

    /**
     * @return ELR编码, 如100301
     */
    String getCodeOfELR();
}
