/*
 * Holds four GL strings in plain fields set one by one; the extensions string has a setter but no
 * getter, so nothing in this class hands it back.
 */
package com.zenmelin.sdk.utils.phonestate;

/**
 * The GL facts the game hands to LTPhoneState.setGpuInfo.
 */
public class LTPhoneGPUInfo {
	private String gl_renderer;
	private String gl_vendor;
	private String gl_version;
	private String gl_extensions;

	public String getGl_renderer() {
		return gl_renderer;
	}

	public void setGl_renderer(String gl_renderer) {
		this.gl_renderer = gl_renderer;
	}

	public String getGl_vendor() {
		return gl_vendor;
	}

	public void setGl_vendor(String gl_vendor) {
		this.gl_vendor = gl_vendor;
	}

	public String getGl_version() {
		return gl_version;
	}

	public void setGl_version(String gl_version) {
		this.gl_version = gl_version;
	}

	public void setGl_extensions(String gl_extensions) {
		this.gl_extensions = gl_extensions;
	}
}
