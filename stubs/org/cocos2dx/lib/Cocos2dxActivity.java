/*
 * Stand-in for the Cocos2d-x engine's activity (an engine, not rebuilt here): a plain activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
