package com.quarorel.android.lib.ui;

/**
 * A really simple action interface.
 */
public interface Action {
	
	/**
	 * Perform the action.
	 */
	public void perform();
}
