/*
 * Describes a seal picture by type, data, width and height, all kept as strings. Sizes are not
 * parsed, and the data's encoding is neither checked nor decoded here.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SES_ESPictrueInfo {
    private String type;
    private String data;
    private String width;
    private String height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
