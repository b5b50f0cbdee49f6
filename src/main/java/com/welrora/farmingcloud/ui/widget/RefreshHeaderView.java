/*
 * A pull-to-refresh header that plays a frame-by-frame animation from drawables named refresh0000
 * to refresh0057 into an inflated ImageView. A Runnable on a Handler decodes one frame per run and
 * reposts itself every 10 ms. It keeps only the last decoded frame and recycles the one before.
 * The frame layout's state callbacks drive it. The animation starts near the refresh offset or
 * when a refresh begins. It stops on leaving that zone, on reset, on prepare, on completion or
 * when the view is detached.
 */
package com.welrora.farmingcloud.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.util.DensityUtils;

import java.text.SimpleDateFormat;

public class RefreshHeaderView extends FrameLayout implements PtrUIHandler {
    private ImageView loadingImage;
    private int frameInterval = 150;
    private long lastFrameTime = -1;
    /**
     * Set true by the first run of the ticker and false by stopAnimation. Between a start call and
     * that first run, it is still false.
     */
    boolean animating=false;
    Bitmap currentFrame=null;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RefreshHeaderView(Context context) {
        super(context);
        // The field is set before initView, and it is the context the ticker later uses for
        // resource lookups.
        this.context=context;
        initView(null);
    }
    void startAnimation(){
        if (!animating) {
            // Removing pending runs first keeps repeated start calls from queuing parallel
            // tickers.
            handler.removeCallbacks(frameTicker);
            handler.postDelayed(frameTicker, 0);
        }
    }
    void stopAnimation(){
        animating=false;
        handler.removeCallbacks(frameTicker);

    }
    // cycles through the refresh00xx drawable frames
    Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            animating=true;
            // The resource is found by name. Example: index 5 gives "refresh0005" and index 42
            // gives "refresh0042".
            frameResId = context.getResources().getIdentifier("refresh00" + (frameIndex < 10 ? "0" + frameIndex : frameIndex),
                    "drawable", context.getPackageName());
            // Index 57 wraps to 0, so the cycle has 58 frames.
            if(frameIndex==57){
                frameIndex=0;
            }else{
                frameIndex++;
            }
            // Frees the previous frame before decoding the next one, so at most one decoded frame
            // is held here.
            if(currentFrame!=null&&!currentFrame.isRecycled()){
                currentFrame.recycle();
                currentFrame=null;
            }
            Bitmap bitmap=BitmapFactory.decodeResource(getResources(), frameResId);
            if (!bitmap.isRecycled()) {
                loadingImage.setImageBitmap(bitmap);
            }
            currentFrame=bitmap;
            // The delay is 10 ms after each run ends, so the actual frame rate also depends on how
            // long decoding takes.
            handler.postDelayed(this, 10);
        }
    };
    /**
     * Created on the constructing thread's looper, so ticker runs happen on that thread.
     */
    Handler handler =new Handler();
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The frame loop would otherwise go on for a view that is gone.
        stopAnimation();
    }
    private Context context;
    protected void initView(AttributeSet attr){
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View header = mInflater.inflate(R.layout.top_view_load, this);
        this.loadingImage = (ImageView)header.findViewById(R.id.loadingView);
    }
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stopAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        int measuredHeight = ptrIndicator.getCurrentPosY();
        Log.d("uipositionchange",mOffsetToRefresh+","+measuredHeight+","+ptrIndicator.getLastPosY()+","+frame.getPaddingTop());
        // Animation runs only while the current position is within the density tolerance of the refresh offset, and
        // stops outside it.
        if(Math.abs(measuredHeight-mOffsetToRefresh)<= DensityUtils.getPositionTolerance(getContext())){
            startAnimation();
        }else{
            stopAnimation();
        }
    }
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Shows the first frame as a still image until the animation starts.
        loadingImage.setImageResource(R.drawable.refresh0000);
        stopAnimation();
    }
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        startAnimation();
    }
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stopAnimation();
        // The image is cleared before the frame is recycled, so the view is not left showing a
        // recycled bitmap.
        loadingImage.setImageBitmap(null);
        if(currentFrame!=null&&!currentFrame.isRecycled()){
            currentFrame.recycle();
            currentFrame=null;
        }
    }
    int frameResId;
    /**
     * Not reset on stop, so a restarted animation continues from the last frame index.
     */
    int frameIndex=0;
}
