/* Stand-in for the BGAQRCode scanner, a camera device that can not be had here: a plain view that keeps the scanning state. Only the members the app calls. */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** The ZBar decoder's view. */
public class ZBarView extends QRCodeView {
    /**
     * Decodes nothing here, unlike the library's ZBarView.
     */
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
