/*
 * Adds the signed-in member's id and session key from the session store to a request form, under
 * the same names they are stored by.
 */
package com.xutlstools.httptools;

import com.sellenex.application.Sysapplication;
import com.sellenex.utils.Command;
import com.sellenex.utils.Futil;

import java.util.Map;

public class AddStableParams {

	/** Every request identifies the member by the stored member id and session key. */
	public static void addStableParams(Map<String, String> params) {
		// Read through the application context on each call, so a sign-in made after a screen
		// opened is picked up by its next request. put replaces any field of the same name already
		// in params.
		params.put(Command.MEMBER_ID, Futil.getValue(Sysapplication.getInstance(), Command.MEMBER_ID, 2).toString());
		params.put(Command.SESSION_KEY, Futil.getValue(Sysapplication.getInstance(), Command.SESSION_KEY, 2).toString());
	}
}
