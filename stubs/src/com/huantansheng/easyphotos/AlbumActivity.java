/*
 * Stand-in for EasyPhotos 2.x (com.huantansheng.easyphotos), which no registry serves: the album
 * screen. It lists the device's pictures from MediaStore that pass the builder's size rules in a
 * grid (the app's ImageEngine draws them), with a camera cell first when asked, lets the user pick
 * up to the count and returns RESULT_OK with the picked paths under EasyPhotos.RESULT_PATHS.
 * Back leaves it with RESULT_CANCELED. Plain views built in code.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the grid list once in onCreate from the intent's limits, with a count below 1 raised to 1
 * and the camera cell added only when an authority is given, since takePicture shares its file
 * through that FileProvider. Each tap on a picture adds or removes its path in the ordered picked
 * list, and the list index plus one is drawn as a badge on the cell. Every change redraws the grid
 * and the Done button, which stays disabled while nothing is picked. A camera shot that is
 * cancelled or left empty has its file deleted.
 */
public class AlbumActivity extends Activity {

    private static final int COLUMNS = 3;
    private static final int REQUEST_CAMERA = 1;
    private static final String CAMERA_CELL = null;

    private int mCount;
    private int mMinWidth;
    private int mMinHeight;
    private long mMinFileSize;
    private String mAuthority;
    private File mCameraFile;

    /** Grid cells: CAMERA_CELL (null) first when the camera is shown, then picture paths. */
    private final List<String> mCells = new ArrayList<>();
    private final ArrayList<String> mPicked = new ArrayList<>();
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mCount = Math.max(1, intent.getIntExtra(AlbumBuilder.EXTRA_COUNT, 1));
        mMinWidth = intent.getIntExtra(AlbumBuilder.EXTRA_MIN_WIDTH, 0);
        mMinHeight = intent.getIntExtra(AlbumBuilder.EXTRA_MIN_HEIGHT, 0);
        mMinFileSize = intent.getLongExtra(AlbumBuilder.EXTRA_MIN_FILE_SIZE, 0);
        mAuthority = intent.getStringExtra(AlbumBuilder.EXTRA_AUTHORITY);
        if (intent.getBooleanExtra(AlbumBuilder.EXTRA_SHOW_CAMERA, false) && mAuthority != null) {
            mCells.add(CAMERA_CELL);
        }
        mCells.addAll(queryPictures());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("相册");
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(v -> done());
        bar.addView(mDone);
        root.addView(bar);

        final int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mCells.size();
            }

            @Override
            public Object getItem(int position) {
                return mCells.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cellView(mCells.get(position), cellSize);
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(mCells.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private View cellView(String cell, int size) {
        FrameLayout frame = new FrameLayout(this);
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        frame.setPadding(2, 2, 2, 2);
        if (cell == CAMERA_CELL) {
            TextView camera = new TextView(this);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            frame.addView(camera);
            return frame;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image);
        AlbumBuilder.sImageEngine.loadPhoto(this, cell, image);
        int order = mPicked.indexOf(cell);
        if (order >= 0) {
            TextView mark = new TextView(this);
            mark.setText(String.valueOf(order + 1));
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0xFF2E7D32);
            mark.setGravity(Gravity.CENTER);
            frame.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    private void onCellClick(String cell) {
        if (cell == CAMERA_CELL) {
            takePicture();
        } else if (mPicked.remove(cell)) {
            refresh();
        } else if (mPicked.size() >= mCount) {
            Toast.makeText(this, "最多只能选择" + mCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mPicked.add(cell);
            refresh();
        }
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mPicked.size() + "/" + mCount + ")");
        mDone.setEnabled(!mPicked.isEmpty());
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, mPicked));
        finish();
    }

    /** The camera writes into the app's own pictures folder, shared through the FileProvider. */
    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) return;
        dir.mkdirs();
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, mAuthority, mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法启动相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || mCameraFile == null) return;
        if (resultCode == RESULT_OK && mCameraFile.length() > 0) {
            // The new picture goes right after the camera cell and is picked when there is room.
            String path = mCameraFile.getAbsolutePath();
            mCells.add(1, path);
            if (mPicked.size() < mCount) mPicked.add(path);
            refresh();
        } else {
            mCameraFile.delete();
        }
        mCameraFile = null;
    }

    /** Newest first; a picture's size comes from MediaStore, or from the file when it has none. */
    private List<String> queryPictures() {
        List<String> paths = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
        };
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) return paths;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || path.isEmpty()) continue;
                int width = cursor.getInt(1);
                int height = cursor.getInt(2);
                long size = cursor.getLong(3);
                if (width <= 0 || height <= 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                if (size <= 0) size = new File(path).length();
                if (width >= mMinWidth && height >= mMinHeight && size >= mMinFileSize) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
