package com.lt.innerinterface;

/** 分享类型: text, web page or image. */
public enum ShareType {
	txt, web, img
}
