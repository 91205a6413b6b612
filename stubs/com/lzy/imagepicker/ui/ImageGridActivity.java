// Stand-in for the jeasonlzy ImagePicker (not served): a grid of the device's photos to pick up to the picker's
// limit from, or (extra "TAKE") a camera photo; returns them in "extra_result_items" with result code 1004.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    private static final int REQUEST_CAMERA = 1001;
    private static final int COLUMNS = 4;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * The choice lives only in this activity, so it starts empty on each launch and is not saved
     * if the activity is recreated, unlike the library, which keeps it in the ImagePicker.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private Uri cameraUri;
    private TextView doneButton;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker picker = ImagePicker.getInstance();
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        int padding = cellSize / 8;
        bar.setPadding(padding, padding, padding, padding);
        TextView back = barButton("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The camera is a button in the top bar here, while the library's grid shows it as the
        // first cell of the grid.
        if (picker.isShowCamera()) {
            TextView camera = barButton("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            bar.addView(camera, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        doneButton = barButton("");
        doneButton.setGravity(Gravity.END);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnItems(selected);
            }
        });
        bar.addView(doneButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        // The media store is read on the main thread while the screen is built, unlike the
        // library, which loads the photos in the background.
        loadImages();
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                    ImageView image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                    CheckBox check = new CheckBox(ImageGridActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                ImageItem item = images.get(position);
                ImageView image = (ImageView) cell.getChildAt(0);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, cellSize, cellSize);
                }
                ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(item));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() < picker.getSelectLimit()) {
                    selected.add(item);
                } else {
                    Toast.makeText(ImageGridActivity.this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                updateDoneButton();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDoneButton();
        if (savedInstanceState == null && getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false)) {
            takePicture();
        }
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        return button;
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    /** The photos on the device, newest first (none without the storage permission). */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                images.add(item);
            }
        } catch (SecurityException e) {
            // Without the storage permission only this toast appears and the grid stays empty; the
            // library's grid asks for the permission first.
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void takePicture() {
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        if (cameraUri == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(cameraUri, null, null);
            return;
        }
        try (Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                ArrayList<ImageItem> taken = new ArrayList<>();
                taken.add(item);
                returnItems(taken);
            }
        }
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }
}
