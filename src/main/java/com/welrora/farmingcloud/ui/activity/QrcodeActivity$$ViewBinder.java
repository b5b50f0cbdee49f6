/*
 * Binds QrcodeActivity's scanner view to its mQRCodeView field and clears that field on unbind.
 * The layout must contain the scanner id, or bind fails.
 */
package com.welrora.farmingcloud.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.welrora.farmingcloud.R;

public class QrcodeActivity$$ViewBinder<T extends QrcodeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, T target, Object object) {
        return new QrcodeUnbinder<>(target, viewFinder, object);
    }

    protected static class QrcodeUnbinder<T extends QrcodeActivity> implements Unbinder {

        protected T target;

        protected QrcodeUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mQRCodeView= finder.findRequiredViewAsType(source, R.id.qrscan, "field 'mQRCodeView'", ZBarView.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of clearing the field again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mQRCodeView = null;

            this.target = null;
        }
    }
}
