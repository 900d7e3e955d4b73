/*
 * One detail line of an issuer invoice. A single class holds fields for three kinds of line: goods
 * or services (name, amount), toll fees (item name, plate, vehicle type, entrance and exit dates)
 * and air tickets (carrier, seat class, flight). Nothing here enforces which group is filled, and
 * fields left unset stay null. All values are Strings, and every setter returns this for chaining.
 */
package com.meltavan.xbrl.bean;

/**开具方明细: 货物或服务、通行费或机票的一行
 */
public class EinvoiceIssuerDetailItems {
    /** 货物或应税劳务、服务名称 */
    private String nameOfGoodsOrServices;
    /** 金额 */
    private String amount;
    /** 通行费项目名称 */
    private String nameOfTollFeeItems;
    /** 车牌号 */
    private String plateNumber;
    /** 车辆类型 */
    private String typesOfVehicle;
    /** 通行日期起 */
    private String entranceDate;
    /** 通行日期止 */
    private String exitDate;
    /** 承运人 */
    private String carrier;
    /** 座位等级 */
    private String clazz;
    /** 航班号 */
    private String flight;

    public String getNameOfGoodsOrServices() {
        return nameOfGoodsOrServices;
    }

    public EinvoiceIssuerDetailItems setNameOfGoodsOrServices(String nameOfGoodsOrServices) {
        this.nameOfGoodsOrServices = nameOfGoodsOrServices;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stored as text without parsing, so "1060.00" keeps its two decimals. No sign or format is
     * checked.
     */
    public EinvoiceIssuerDetailItems setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getNameOfTollFeeItems() {
        return nameOfTollFeeItems;
    }

    public EinvoiceIssuerDetailItems setNameOfTollFeeItems(String nameOfTollFeeItems) {
        this.nameOfTollFeeItems = nameOfTollFeeItems;
        return this;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public EinvoiceIssuerDetailItems setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    public String getTypesOfVehicle() {
        return typesOfVehicle;
    }

    public EinvoiceIssuerDetailItems setTypesOfVehicle(String typesOfVehicle) {
        this.typesOfVehicle = typesOfVehicle;
        return this;
    }

    public String getEntranceDate() {
        return entranceDate;
    }

    /**
     * Both dates are plain strings; nothing compares entranceDate with exitDate.
     */
    public EinvoiceIssuerDetailItems setEntranceDate(String entranceDate) {
        this.entranceDate = entranceDate;
        return this;
    }

    public String getExitDate() {
        return exitDate;
    }

    public EinvoiceIssuerDetailItems setExitDate(String exitDate) {
        this.exitDate = exitDate;
        return this;
    }

    public String getCarrier() {
        return carrier;
    }

    public EinvoiceIssuerDetailItems setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getClazz() {
        return clazz;
    }

    public EinvoiceIssuerDetailItems setClazz(String clazz) {
        this.clazz = clazz;
        return this;
    }

    public String getFlight() {
        return flight;
    }

    public EinvoiceIssuerDetailItems setFlight(String flight) {
        this.flight = flight;
        return this;
    }
}
