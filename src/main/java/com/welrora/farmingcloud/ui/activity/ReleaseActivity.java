/*
 * Shows a three-column grid of eight publishing entries plus an authentication overlay, and opens
 * the web page for a tapped entry in OutLinkActivity. The page addresses come from a LinkModel
 * that initData reads from AppPreferences and, when none is stored, fetches from the server, saves
 * back and keeps in linkModel. A grid tap made before the links exist triggers that fetch, and the
 * entry opens once the reply arrives. When started with the bottom flag, rlRelease is hidden, and
 * opening an entry also finishes this activity and the one below it in App.activities.
 */
package com.welrora.farmingcloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.LinkModel;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.H5Params;
import com.welrora.farmingcloud.ui.adapter.ReleaseAdapter;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BaseRecyclerAdapter;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.Logger;

public class ReleaseActivity extends BaseActivity {

    private final String tag = getClass().getName();

    @BindView(R.id.rl_release)
    RelativeLayout rlRelease;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.fl_auth)
    FrameLayout flAuth;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.text_verify)
    TextView textVerify;
    @BindView(R.id.text_now_auth)
    TextView textNowAuth;
    @BindView(R.id.text_jump_over)
    TextView textJumpOver;
    @BindView(R.id.recyclerView_release)
    RecyclerView recyclerViewRelease;

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    private final int typeSix = 6;
    private final int typeSeven = 7;
    private final int typeEight = 8;
    private final int typeNine = 9;

    /**
     * Request code passed with every entry launch; onActivityResult only forwards to the
     * superclass, so results are not acted on here.
     */
    private final int requestCode = 89;
    /**
     * Read from the "bottom" extra in initData and checked again before and after each launch in
     * openItem.
     */
    private boolean isBottom;
    /**
     * Time of the last accepted grid tap, 0 until the first one; drives the 500 ms filter in
     * setupRecyclerView.
     */
    private long lastClickTime = 0;
    private LinkModel linkModel;
    private int selectedIndex = -1;

    /**
     * Icons in grid order: index i pairs with entry i of release_titles and release_content and
     * with case i of openItem, so all three must keep the same order.
     */
    private int[] icons = new int[]{
            R.drawable.ic_agricultural_machinery,
            R.drawable.ic_local_invite,
            R.drawable.ic_obb_job,
            R.drawable.ic_seconds_car,
            R.drawable.ic_merchant_info,
            R.drawable.ic_car_find,
            R.drawable.ic_subscribe_car,
            R.drawable.ic_bdt};

    /**
     * Opens the screen in its normal form, with the bottom flag false.
     */
    public static void start(Activity context) {
        start(context, false);
    }

    /**
     * Always puts the "bottom" extra, which initData reads without a fallback, and uses the same
     * fade pair as finish() so opening and closing look alike.
     */
    public static void start(Activity context, boolean bottom) {
        Intent starter = new Intent(context, ReleaseActivity.class);
        starter.putExtra("bottom", bottom);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
    }


    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initData() {
        org.zendanor.a.StatusBarUtils.setTranslucent(this);
        // With a translucent status bar the content starts underneath it, so on KitKat and later
        // the title bar is pushed down by the system status_bar_height dimension; if that resource
        // is not found, the margin stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitle.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            rlTitle.setLayoutParams(layoutParams);
        }
        // getExtras() is non-null when the screen came through start(), which always sets this
        // extra.
        isBottom = getIntent().getExtras().getBoolean("bottom");
        if (isBottom) {
            rlRelease.setVisibility(View.GONE);
        }
        setupRecyclerView();
        // A cached LinkModel is used as is; only when none is stored is it fetched up front, with
        // -1 meaning fetch and save but open nothing.
        linkModel = AppPreferences.getInstance().getLink();
        if (linkModel == null)
            fetchLinkModel(-1);
    }


    @Override
    protected void initListeners() {

        // Tapping the dimmed overlay outside its panel dismisses it.
        flAuth.setOnClickListener(view -> flAuth.setVisibility(View.GONE));

        // Setting a listener, even a null one, makes the panel clickable, so taps inside it are
        // consumed and do not fall through to the overlay's dismiss handler.
        llAuth.setOnClickListener(null);

        textJumpOver.setOnClickListener(view -> flAuth.setVisibility(View.GONE));

        textNowAuth.setOnClickListener(view -> {
            flAuth.setVisibility(View.GONE);
            // Like the grid, it needs the links; without them it only hides the overlay.
            if (linkModel != null) {
                OutLinkActivity.start(ReleaseActivity.this, linkModel.getMyVerify());
            }
        });
    }

    private void setupRecyclerView() {
        // Three columns scrolling vertically; the staggered manager lets cells differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewRelease.setLayoutManager(layoutManager);
        String[] titles = getResources().getStringArray(R.array.release_titles);
        String[] contentes = getResources().getStringArray(R.array.release_content);
        ReleaseAdapter adapter = new ReleaseAdapter(titles, contentes, icons);
        recyclerViewRelease.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps closer than 500 ms to the last accepted one are ignored. With an accepted
                // tap at t=1000, a tap at 1300 is dropped, while one at 1600 is accepted and
                // becomes the new reference; the very first tap always passes because
                // lastClickTime is still 0.
                long time = System.currentTimeMillis();
                Logger.logInfo(tag, String.valueOf(lastClickTime - time));
                // ignore clicks within 500 ms of the previous one
                if (lastClickTime <= 0
                        || time - lastClickTime >= 500) {
                    lastClickTime = time;
                    // Without links, the tapped position is handed to fetchLinkModel so the entry
                    // opens once the reply arrives.
                    if (linkModel != null)
                        openItem(position);
                    else {
                        fetchLinkModel(position);
                    }
                }
            }
        });
    }

    /**
     * Maps a grid position 0 to 7 to the matching LinkModel page and starts OutLinkActivity for a
     * result; each case also dismisses the loading indicator that fetchLinkModel may have shown,
     * and any other position launches nothing.
     */
    private void openItem(int subPosition) {
        // In bottom mode, the activity second from the end of App.activities is finished before
        // the page opens and this one right after, so the user returns to neither.
        if (isBottom) {
            App.activities.get(App.activities.size() - 2).finish();
        }
        switch (subPosition) {
            case 0:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getMachRelease(), requestCode);
                break;
            case 1:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getJobRelease(), requestCode);
                break;
            case 2:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getRecruitRelease(), requestCode);
                break;
            case 3:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getSecondRelease(), requestCode);
                break;
            case 4:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getMyMerchant(), requestCode);
                break;
            case 5:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getCarFindRelease(), requestCode);
                break;
            case 6:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getVehicleRelease(), requestCode);
                break;
            case 7:
                dismissLoading();
                OutLinkActivity.startForResult(this, linkModel.getTopicRelease(), requestCode);
                break;
        }
        if (isBottom) {
            finish();
        }
    }

    /**
     * position is the grid entry to open after a successful fetch, or -1 to only store the links;
     * the loading indicator shown here is dismissed on failure, on -1, or by openItem for a real
     * position.
     */
    private void fetchLinkModel(int position) {
        showLoading();
        ApiRequests.getData(H5Params.buildH5Params(), LinkModel.class)
                .compose(bindToLifecycle())
                .subscribe(linkModel -> {
                    // The reply replaces the field and is persisted, so later launches pick up the
                    // cached copy in initData.
                    ReleaseActivity.this.linkModel = linkModel;
                    AppPreferences.getInstance().saveLink(linkModel);
                    if (position != -1) {
                        openItem(position);
                    } else {
                        dismissLoading();
                    }
                }, throwable -> {
                    // A failure leaves linkModel null, so the next grid tap tries the fetch again.
                    dismissLoading();
                    Logger.logDebug(tag, throwable.getMessage());
                });
    }

    /**
     * Bound by the generated binder to the close image only; that id just finishes the screen with
     * the fade animation.
     */
    @OnClick({R.id.img_release})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_release:
                finish();
                break;

            default:
                if (linkModel != null)
                    openItem(v.getId());
                else {
                    fetchLinkModel(v.getId());
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every close, including the back key and bottom-mode launches, applies the fade pair
        // after the superclass finishes.
        super.finish();
        overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the authentication overlay if it is shown; only a second press leaves
        // the screen.
        if (flAuth.getVisibility() == View.VISIBLE) {
            flAuth.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
