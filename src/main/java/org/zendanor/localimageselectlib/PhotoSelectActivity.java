/*
 * Builds its screen in code: a count button above a three-column grid of every image
 * ImageUtils.getAllImages returns. A tap on a cell flips that ImageItem's selected flag and adds
 * or removes its path in selected, never past max. Each tap then refreshes the count and redraws
 * the grid. The button sends selected back as the result and finishes.
 */
package org.zendanor.localimageselectlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zendanor.localimageselectlib.data.ImageItem;
import org.zendanor.localimageselectlib.data.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to a maximum of the device's images; "完成" returns their paths as the
 * ArrayList&lt;String&gt; extra "key_local_image_select", with the request code as the result code
 * (the caller tells the pickers' answers apart by it, as CropImageActivity's).
 */
public class PhotoSelectActivity extends Activity {
    /**
     * Paths in the order they were tapped. The same list is the result payload, so the caller
     * receives them in tap order.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private TextView done;

    /**
     * The request code goes both to startActivityForResult and into the intent, because the button
     * in onCreate reads it back as the result code.
     */
    public static void start(Activity activity, int maxCount, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotoSelectActivity.class).putExtra("max", maxCount)
                .putExtra("requestCode", requestCode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, one image may be picked.
        max = getIntent().getIntExtra("max", 1);
        final List<ImageItem> images = ImageUtils.getAllImages(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        // 12 dp converted to pixels, so a density of 2.0 gives 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        done.setPadding(padding, padding, padding, padding);
        done.setBackgroundColor(0xFFF64D44);
        done.setTextColor(Color.WHITE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to RESULT_OK when the intent has no request code extra. The list is
                // sent even when empty, when nothing was picked.
                setResult(getIntent().getIntExtra("requestCode", RESULT_OK), new Intent().putExtra("key_local_image_select", selected));
                finish();
            }
        });
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ImageItem item = images.get(position);
                FrameLayout cell = new FrameLayout(PhotoSelectActivity.this);
                // A cell is a third of the grid's width tall. Before the grid is measured its
                // width is 0, so the height falls back to WRAP_CONTENT. A 1080 px wide grid gives
                // 360 px cells.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                ImageView image = new ImageView(PhotoSelectActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                // With no loader configured the cell stays blank, but it can still be selected.
                if (ImageSelectConfig.getImageLoader() != null) {
                    ImageSelectConfig.getImageLoader().displayImage(PhotoSelectActivity.this, image, item.getPath());
                }
                // The tint is derived from the item's flag whenever the cell is built, so a toggle
                // only becomes visible through the notifyDataSetChanged that follows the tap.
                cell.setForeground(item.isSelected() ? new android.graphics.drawable.ColorDrawable(0x66F64D44) : null);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting always works. Selecting works only below the cap: with max 3
                        // and three picked, tapping a fourth image does nothing until one is
                        // removed.
                        if (item.isSelected()) {
                            item.setSelected(false);
                            // Removes the first path string equal to this item's path.
                            selected.remove(item.getPath());
                        } else if (selected.size() < max) {
                            item.setSelected(true);
                            selected.add(item.getPath());
                        }
                        showCount();
                        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                    }
                });
                return cell;
            }
        });
        root.addView(done);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        // Shows the picked count over the cap, for example 2/9.
        done.setText("完成(" + selected.size() + "/" + max + ")");
    }
}
