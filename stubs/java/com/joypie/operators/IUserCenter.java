package com.joypie.operators;

import android.app.Activity;

/**
 * Stand-in for the operator library's user center (not served by any registry): the methods
 * MainActivity calls. Nothing in this project registers one.
 */
public interface IUserCenter {
	void create(Activity activity);

	void show();

	void hide();

	void destroy();

	boolean showExitPage(Activity activity);

	void showPausePage(Activity activity);

	void pushGameRoleInfo(GameRole role);
}
