/* Stand-in for the BGAQRCode scanner, a camera device that can not be had here: a plain view. Only the members the app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera preview; the device that would fill it is not here. Results reach the delegate. */
public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opening the camera, spotting codes in its frames and stopping both need the device. */
    public void startCamera() {
    }

    public void stopCamera() {
    }

    /**
     * Never calls the delegate here, since nothing is decoded; the library's view reports each
     * decoded text.
     */
    public void startSpot() {
    }

    public void stopSpot() {
    }

    public void onDestroy() {
        delegate = null;
    }
}
