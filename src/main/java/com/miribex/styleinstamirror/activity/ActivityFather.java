package com.miribex.styleinstamirror.activity;

import org.aurona.lib.activity.FragmentActivityTemplate;

/**
 * Base of the app's screens: a support FragmentActivity with the progress dialog and the back
 * listener of FragmentActivityTemplate.
 */
public class ActivityFather extends FragmentActivityTemplate {
}
