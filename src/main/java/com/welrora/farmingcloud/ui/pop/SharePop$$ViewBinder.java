/*
 * Fills SharePop's five share-target layouts from the popup's view and clears them on unbind. The
 * SharePopUnbinder constructor finds each required LinearLayout by id and type and writes it into
 * the popup's fields; unbind nulls those fields and then its own target, so a second call throws.
 */
package com.welrora.farmingcloud.ui.pop;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.farmingcloud.R;

public class SharePop$$ViewBinder<T extends SharePop> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SharePopUnbinder<T>(target, finder, source);
  }

  protected static class SharePopUnbinder<T extends SharePop> implements Unbinder {
    protected T target;

    protected SharePopUnbinder(final T target, Finder finder,
        Object source) {
      this.target = target;

      // Each lookup is required, so a layout lacking one of these ids fails binding here instead
      // of leaving a null field for initView.
      target.llQQ = finder.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llQQ'", LinearLayout.class);
      target.llQZone = finder.findRequiredViewAsType(source, R.id.ll_share_qzone, "field 'llQZone'", LinearLayout.class);
      target.llWeChat = finder.findRequiredViewAsType(source, R.id.ll_share_wechat, "field 'llWeChat'", LinearLayout.class);
      target.llWeChatCircle = finder.findRequiredViewAsType(source, R.id.ll_share_wechat_circle, "field 'llWeChatCircle'", LinearLayout.class);
      target.llSina = finder.findRequiredViewAsType(source, R.id.ll_share_sina, "field 'llSina'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llQQ = null;
      target.llQZone = null;
      target.llWeChat = null;
      target.llWeChatCircle = null;
      target.llSina = null;

      this.target = null;
    }
  }
}
