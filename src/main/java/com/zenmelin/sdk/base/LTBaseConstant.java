package com.zenmelin.sdk.base;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.phonestate.LTPhoneGPUInfo;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

public class LTBaseConstant {
    public static final String SDKVER = "2.0.0";

    // The characters LTSDKUtils.CreateSecretKey draws its keys from.
    public static final char[] KeyItem = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    /**
     * "cpu name|cpu count|max frequency", each "0" when unknown.
     */
    public static String GetHeaderCpuInfo() {
        LTPhoneState phoneState = LTPhoneState.getInstance();
        return LTSDKUtils.getHeaderValue(phoneState.getCPUName()) + "|" + phoneState.getCPUNumber() + "|"
                + LTSDKUtils.getHeaderValue(phoneState.getMaxCPUFreq());
    }

    /**
     * "renderer|vendor|version" of the GL that the game reported, "0" for each until it has.
     */
    public static String GetHeaderGpuInfo() {
        LTPhoneGPUInfo gpuInfo = LTPhoneState.getInstance().getGpuInfo();
        if (gpuInfo == null) {
            return "0|0|0";
        }
        return LTSDKUtils.getHeaderValue(gpuInfo.getGl_renderer()) + "|" + LTSDKUtils.getHeaderValue(gpuInfo.getGl_vendor())
                + "|" + LTSDKUtils.getHeaderValue(gpuInfo.getGl_version());
    }
}
