/*
 * Static helpers for the XBRL and JSON conversions: dom4j2Json walks a dom4j tree into a Gson
 * JsonObject, jsonConvert rebuilds a JSON tree with first-letter-lowercased keys, and
 * firstCharToLowerCase supplies the key naming both use. getDecimalsBits counts digits after the
 * last dot, and readResource loads a classpath resource as one string.
 */
package com.meltavan.xbrl.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;

public class ComUtil {


    /**
     * 将dom4j元素递归转换为json, 同名元素及以Tuple结尾的元素转为数组
     */
    public static void dom4j2Json(Element rootElement, JsonObject json) {
        List<Element> childElements = rootElement.elements();
        // Root text is recorded only when the root has no child elements.
        if (childElements.isEmpty() && StringUtils.isNotEmpty(rootElement.getText())) {
            json.addProperty(firstCharToLowerCase(rootElement.getName()), rootElement.getText());
        }
        for (Element e : childElements) {

            if (!e.elements().isEmpty()) {
                JsonObject childJson = new JsonObject();
                dom4j2Json(e, childJson);
                JsonElement jsonElement = json.get(firstCharToLowerCase(e.getName()));
                // A repeated name turns the stored object into an array of both objects, and later
                // ones are appended, so two Item branches give item: [obj1, obj2].
                if (jsonElement != null) {
                    JsonArray jsonArr = null;
                    if (jsonElement.isJsonObject()) {
                        json.remove(firstCharToLowerCase(e.getName()));
                        jsonArr = new JsonArray();
                        jsonArr.add(jsonElement);
                        jsonArr.add(childJson);
                    }
                    if (jsonElement.isJsonArray()) {
                        jsonArr = jsonElement.getAsJsonArray();
                        jsonArr.add(childJson);
                    }
                    json.add(firstCharToLowerCase(e.getName()), jsonArr);
                } else {
                    if (!childJson.isJsonNull()) {
                        // A first branch whose name ends with Tuple starts as a one-item array, so
                        // a single tuple has the same shape as repeated ones.
                        if (e.getName() != null && e.getName().endsWith("Tuple")) {
                            JsonArray jsonArr = new JsonArray();
                            jsonArr.add(childJson);
                            json.add(firstCharToLowerCase(e.getName()), jsonArr);
                        } else {
                            json.add(firstCharToLowerCase(e.getName()), childJson);
                        }
                    }
                }
            } else {
                // Leaves are not gathered into arrays: a repeated leaf name overwrites the earlier
                // property, and empty text is skipped.
                if (!e.getText().isEmpty())
                    json.addProperty(firstCharToLowerCase(e.getName()), e.getText());
            }
        }
    }

    /**
     * Lower-cases only the first character, so InvoiceCode becomes invoiceCode; a result of class,
     * from class or Class, becomes clazz, and null or empty input is returned unchanged.
     */
    public static String firstCharToLowerCase(String src) {
        if (StringUtils.isNotEmpty(src))
            src = src.substring(0, 1).toLowerCase() + src.substring(1);
        if ("class".equals(src)) {
            src = "clazz";
        }
        return src;
    }

    /**
     * Returns the count of characters after the last dot, as a string: 12.345 gives 3, 1.50 with
     * trailing spaces gives 2, 5. gives 0, and null or no dot gives 0.
     */
    public static String getDecimalsBits(String src) {
        String bit = "0";
        if (StringUtils.isNotEmpty(src) && src.lastIndexOf(".") >= 0) {
            String dotStr = src.trim();
            dotStr = dotStr.substring(dotStr.lastIndexOf("."));
            bit = dotStr.length() - 1 + "";
        }
        return bit;
    }

    /**
     * 将json转换为特定格式的json
     */
    public static void jsonConvert(JsonElement element, JsonObject newJson, JsonElement parent, String key) {
        // An array is attached to its parent, or to newJson under key at the top level, before its
        // items are converted into it, so an empty array stays empty.
        if (element.isJsonArray()) {
            JsonArray newArr = new JsonArray();
            if (parent != null) {
                if (parent.isJsonArray()) {
                    parent.getAsJsonArray().add(newArr);
                } else {
                    parent.getAsJsonObject().add(key, newArr);
                }
            } else {
                newJson.add(key, newArr);
            }

            JsonArray jsonArray = element.getAsJsonArray();
            if (jsonArray.size() != 0) {
                for (JsonElement ele : jsonArray) {
                    //这里递归调用
                    jsonConvert(ele, newJson, newArr, key);
                }
            }
        } else if (element.isJsonObject()) {
            // Unless the parent is an array, entries are written into newJson itself, so nesting
            // is flattened: {"A":{"B":1}} becomes {"b":1}, while each object inside an array
            // becomes a new item.
            JsonObject newObj = newJson;
            if (parent != null) {
                if (parent.isJsonArray()) {
                    newObj = new JsonObject(); //存数组情况
                    parent.getAsJsonArray().add(newObj);
                } else {
                    newObj = newJson; //存对象情况
                }
            }

            JsonObject asJsonObject = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                jsonConvert(entry.getValue(), newJson, newObj, firstCharToLowerCase(entry.getKey()));
            }
        } else {
            //如果是基本元素,直接加入
            if (parent != null) {
                // Primitives go into a parent array, under key in a parent object, or under key in
                // newJson when there is no parent.
                if (parent.isJsonArray()) {
                    parent.getAsJsonArray().add(element);
                } else {
                    parent.getAsJsonObject().add(key, element);
                }
            } else {
                newJson.add(key, element);
            }
        }
    }


    /**
     * Lines are joined with no separator and decoded with the platform default charset; read
     * errors are printed to stderr and the text read so far is returned, but a missing resource
     * gives a null stream that the reader constructor rejects with an uncaught
     * NullPointerException.
     */
    public static String readResource(String directory, String file) {
        StringBuilder str = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            inputStream = ComUtil.class.getResourceAsStream("/" + directory + "/" + file);
            br = new BufferedReader(
                    new InputStreamReader(inputStream));
            String readStr = null;
            while ((readStr = br.readLine()) != null) {
                str.append(readStr);
            }

        } catch (IOException e) {
            System.err.println("readResource Exception: " + e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                System.err.println("readResource Exception: " + e);
            }
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                System.err.println("readResource Exception: " + e);
            }
        }
        return str.toString();
    }
}
