package com.zenmelin.sdk.base.jswebview;

/**
 * The SDK's web view dialog, which LTSpecifyingWebView extends; LTBaseDataCollector keeps the one
 * on screen. Only the type is here so far: the dialog comes with the SDK's screens.
 */
public class LTJsWebviewBase {
}
