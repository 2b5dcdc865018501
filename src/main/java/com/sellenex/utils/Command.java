/*
 * The endpoint addresses the screens post to, and the keys under which Futil stores the session
 * and the room choice.
 */
package com.sellenex.utils;

/**
 * Server addresses and the keys of stored values. The server is the one on this machine: the
 * stand-in in stubs/ listens on this port.
 */
public class Command {

	public static final String SERVER = "http://127.0.0.1:8960/";
	/**
	 * Each endpoint is SERVER plus a path, and the request's "type" field picks the action within
	 * it; MEMBER, for example, serves both "login" and "room".
	 */
	public static final String DEALSERVER = SERVER + "dealserver";
	public static final String CONTACT = SERVER + "contact";
	public static final String ASKING = SERVER + "asking";
	public static final String COST = SERVER + "cost";
	// sign-in and the member's rooms
	public static final String MEMBER = SERVER + "member";

	/**
	 * Used both as keys of stored values and as the form field names that AddStableParams sends.
	 */
	public static final String MEMBER_ID = "member_id";
	public static final String SESSION_KEY = "session_key";
	// the chosen room's id and its label
	public static final String ID = "room_id";
	public static final String ROOM = "room";
}
