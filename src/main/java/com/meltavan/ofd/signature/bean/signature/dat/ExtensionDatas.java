/*
 * Empty type with no fields, used as SES_SealInfo's extension slot.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class ExtensionDatas {
}
