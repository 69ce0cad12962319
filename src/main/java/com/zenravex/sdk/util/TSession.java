/*
 * Keeps the device's logged-in accounts in one preferences string as a JSON array. Every change
 * reads the whole list through getListAllSessions, edits it in memory and writes all of it back
 * with save. Because the methods are synchronized on the single instance, a read and its rewrite
 * cannot interleave with another change.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravex.sdk.entity.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的帐号: the accounts that logged in on this device, the most recent first, kept in the
 * app's preferences.
 */
public class TSession {
	/**
	 * Tag for the Logger calls.
	 */
	private static String CLASS_NAME = TSession.class.getSimpleName();
	private static final String PREFS = "zenravex_sessions";
	private static final String KEY = "sessions";

	private static TSession instance;

	private SharedPreferences prefs;

	private TSession(Context ctx) {
		// The application context is used, so the singleton does not hold the first caller's
		// activity.
		prefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized TSession getInstance(Context ctx) {
		if (instance == null) {
			instance = new TSession(ctx);
		}
		return instance;
	}

	/**
	 * Saves the session as the most recent account, replacing an older entry of the same account.
	 */
	public synchronized boolean update(Session session) {
		// An entry without an account name is never stored, and the caller gets false.
		if (session == null || session.userAccount == null) {
			return false;
		}
		List<Session> sessions = getListAllSessions();
		// Removing before inserting at 0 moves the account to the front: updating b in [a, b, c]
		// gives [b, a, c].
		remove(sessions, session.userAccount);
		sessions.add(0, session);
		return save(sessions);
	}

	public synchronized boolean removeSessionByAccountId(String userAccount) {
		List<Session> sessions = getListAllSessions();
		// The && short-circuits, so for an account not in the list nothing is written and false is
		// returned.
		return remove(sessions, userAccount) && save(sessions);
	}

	public synchronized Session[] getAllSessions() {
		List<Session> sessions = getListAllSessions();
		return sessions.toArray(new Session[sessions.size()]);
	}

	public synchronized List<Session> getListAllSessions() {
		List<Session> sessions = new ArrayList<Session>();
		try {
			// With no stored value, "[]" gives an empty list. On a JSON error the sessions parsed
			// so far are kept, the rest are dropped and the error is logged.
			JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				Session session = new Session();
				session.parseJson(array.getJSONObject(i));
				sessions.add(session);
			}
		} catch (JSONException e) {
			Logger.d(CLASS_NAME, e);
		}
		return sessions;
	}

	private static boolean remove(List<Session> sessions, String userAccount) {
		for (int i = 0; i < sessions.size(); i++) {
			// Only the first matching entry goes; update keeps at most one per account, so one is
			// enough.
			if (sessions.get(i).userAccount != null && sessions.get(i).userAccount.equals(userAccount)) {
				sessions.remove(i);
				return true;
			}
		}
		return false;
	}

	private boolean save(List<Session> sessions) {
		JSONArray array = new JSONArray();
		for (Session session : sessions) {
			JSONObject json = session.buildJson();
			// A session whose buildJson returns null is left out of the rewritten list.
			if (json != null) {
				array.put(json);
			}
		}
		// commit writes synchronously and returns whether the write succeeded.
		return prefs.edit().putString(KEY, array.toString()).commit();
	}
}
