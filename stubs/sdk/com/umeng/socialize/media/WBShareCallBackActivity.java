/* Stand-in for the Umeng SDK (share, third-party sign-in, analytics), which no registry here serves: only the members the app calls. */
package com.umeng.socialize.media;

import android.app.Activity;

/** The screen Weibo returns to after a share. */
public class WBShareCallBackActivity extends Activity {
}
