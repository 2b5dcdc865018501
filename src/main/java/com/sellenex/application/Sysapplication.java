/*
 * Holds the single application object and a list of screens that call addActivity. exit() finishes
 * every listed screen and empties the list.
 */
package com.sellenex.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** The application: keeps the registered screens so that exit() can finish them all. */
public class Sysapplication extends Application {

	/**
	 * Set in onCreate, so getInstance answers null before the application is created.
	 */
	private static Sysapplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Sysapplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Screens that never call addActivity, such as sign-in and the home menu, stay open after
	 * this.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
