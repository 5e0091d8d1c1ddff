/*
 * Prop record that the static praseToPropInfo builds from a JSON object by copying five string
 * keys into a new instance through its setters; props is never filled there and changes only
 * through setProps.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.utils.LTSDKUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LTPropInfo  implements Serializable {
    /**
     * Reads propId, propName, propPrice, propFile and packId through LTSDKUtils.getJsonString; if
     * a JSONException escapes from any of these calls, the partly filled object is dropped and
     * null is returned, so callers must check for null.
     */
    public static LTPropInfo praseToPropInfo(JSONObject jsonObject){
        LTPropInfo propInfo = new LTPropInfo();
        try {
            propInfo.setPropId(LTSDKUtils.getJsonString(jsonObject, "propId"));
            propInfo.setPropName(LTSDKUtils.getJsonString(jsonObject, "propName"));
            propInfo.setPropPrice(LTSDKUtils.getJsonString(jsonObject, "propPrice"));
            propInfo.setPropFile(LTSDKUtils.getJsonString(jsonObject, "propFile"));
            propInfo.setPackId(LTSDKUtils.getJsonString(jsonObject, "packId"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return propInfo;
    }
    private String propId;
    private String propName;
    /**
     * Kept as text exactly as read; nothing here parses it or checks that it is a number.
     */
    private String propPrice;
    private String propFile;
    private String props;
    private String packId;

    public String getPackId() {
        return packId;
    }

    public String getPropFile() {
        return propFile;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public String getPropPrice() {
        return propPrice;
    }

    public String getProps() {
        return props;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setPropFile(String propFile) {
        this.propFile = propFile;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setPropPrice(String propPrice) {
        this.propPrice = propPrice;
    }

    public void setProps(String props) {
        this.props = props;
    }
}
