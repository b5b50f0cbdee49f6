/*
 * Activity with no members of its own; all behavior comes from WBShareCallBackActivity.
 */
package com.welrora.farmingcloud;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
