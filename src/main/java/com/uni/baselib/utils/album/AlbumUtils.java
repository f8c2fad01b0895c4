/*
 * The setters fill fields that openAlbum reads when it builds the picker intent. Each openAlbum
 * registers a one-time launcher, and onPicked then gathers the returned URIs, keeps or deletes the
 * pre-made camera row, trims the list and either copies the pictures to cache files or hands the
 * first one to startCrop. onCropResult later finishes the crop and deletes its output row. The
 * camera and crop rows live in fields and are replaced by the next call, and setOnAlbumResult must
 * be called before any answer arrives. openNetGallery stands apart and only shows remote pictures
 * in a dialog.
 */
package com.uni.baselib.utils.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.uni.baselib.view.rewrite.BlueOnPageChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picks pictures through the system's picker (and camera, when asked), optionally crops the first
 * one through the system's crop screen, and hands the pictures on as files of their own.
 * The picker answers through the activity's result registry; the crop screen is started by the
 * activity given to setUserCrop with request code 153, whose onActivityResult must hand the
 * result to onCropResult.
 */
public class AlbumUtils {
    /**
     * onCropResult compares against this, so the crop activity must pass its request code through
     * unchanged.
     */
    public static final int REQUEST_CROP = 153;
    /**
     * Shared by all instances so that every registry key differs (AlbumUtils1, AlbumUtils2, …) and
     * overlapping picks register separately.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    /**
     * Each answer ends in one of these two calls; when cropping, the call comes from onCropResult
     * rather than from the pick.
     */
    public interface AlbumResult {
        void onResultAction(@NonNull ArrayList<AlbumFileInfo> result);

        void onCancelAction(@NonNull String message);
    }

    private final FragmentActivity activity;
    /**
     * Integer.MAX_VALUE means nothing is trimmed unless a limit is set.
     */
    private int selectCount = Integer.MAX_VALUE;
    /**
     * When true, the result is cut to one picture and the picker is not offered multi-select,
     * whatever selectCount is.
     */
    private boolean single;
    private boolean camera;
    private boolean crop;
    private Activity cropActivity;
    private AlbumResult albumResult;
    /**
     * MediaStore row made before the camera runs; onPicked either keeps it as the result or
     * deletes it.
     */
    private Uri cameraUri;
    /**
     * Output row for the crop screen; onCropResult deletes it whatever the outcome.
     */
    private Uri cropUri;

    public AlbumUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The most pictures one pick hands on; more picked ones are dropped from the end.
     */
    public AlbumUtils setSelectCount(int selectCount) {
        // A value of 1 or less also turns off multi-select in the picker.
        this.selectCount = selectCount;
        return this;
    }

    public AlbumUtils setUserSingle(boolean single) {
        this.single = single;
        return this;
    }

    /**
     * Offers taking a photo beside the gallery.
     */
    public AlbumUtils setCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    /**
     * The system picker lays out its own grid, so the column count has no effect there.
     */
    public AlbumUtils setColumnCount(int columnCount) {
        return this;
    }

    /**
     * Only the first picked picture is cropped, so the result list then holds a single file.
     */
    public AlbumUtils setUserCrop(boolean crop, Activity activity) {
        this.crop = crop;
        this.cropActivity = activity;
        return this;
    }

    public AlbumUtils setOnAlbumResult(AlbumResult albumResult) {
        this.albumResult = albumResult;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void openAlbum() {
        // EXTRA_ALLOW_MULTIPLE lets the picker return several items: not single with selectCount 9
        // gives true, selectCount 1 gives false.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single && selectCount > 1);
        Intent intent = pick;
        if (camera) {
            // The camera writes into a row created now; onPicked uses this row when the answer
            // lists no URI of its own.
            cameraUri = newImageUri();
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The chooser shows the gallery picker with the camera capture added as an extra first
            // choice.
            intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        // A one-element array lets the callback reach the launcher being assigned to it, so it can
        // unregister itself.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registered by key rather than through a lifecycle owner, so this works after onCreate
        // but must be unregistered by hand, which the callback does first.
        launcher[0] = activity.getActivityResultRegistry().register("AlbumUtils" + requests.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    onPicked(result.getResultCode(), result.getData());
                });
        launcher[0].launch(intent);
    }

    private void onPicked(int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Several items arrive in ClipData, while a single item may come only through getData,
            // so ClipData is read first and getData is the fallback.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // RESULT_OK with no URI means the answer came from the camera, so its row is the picture;
        // a gallery item or a cancel leaves the row unused and it is deleted.
        if (cameraUri != null) {
            if (resultCode == Activity.RESULT_OK && uris.isEmpty()) {
                uris.add(cameraUri);
            } else {
                activity.getContentResolver().delete(cameraUri, null, null);
            }
        }
        // Covers a cancel as well as RESULT_OK with no data and no camera row.
        if (uris.isEmpty()) {
            albumResult.onCancelAction("未选择图片");
            return;
        }
        // Trims from the end: five picked with selectCount 3 keeps the first three, and single
        // keeps one.
        while (uris.size() > (single ? 1 : selectCount)) {
            uris.remove(uris.size() - 1);
        }
        // Only the first URI is cropped and the rest are dropped; the callback arrives later
        // through onCropResult.
        if (crop) {
            startCrop(uris.get(0));
            return;
        }
        ArrayList<AlbumFileInfo> files = new ArrayList<>();
        // One unreadable picture ends the whole pick with onCancelAction instead of a partial
        // list.
        try {
            for (Uri uri : uris) {
                files.add(new AlbumFileInfo(toFile(uri)));
            }
        } catch (IOException e) {
            albumResult.onCancelAction("图片读取失败");
            return;
        }
        albumResult.onResultAction(files);
    }

    private void startCrop(Uri source) {
        // The crop screen writes its output into a fresh MediaStore row rather than returning a
        // bitmap.
        cropUri = newImageUri();
        // A square 1:1 crop written as JPEG into cropUri ("return-data" false); the grant flags
        // let the crop screen read the source and write the output.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("scale", true).putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Started through cropActivity rather than the result registry, so the answer returns only
        // through that activity's onActivityResult.
        cropActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Takes the crop screen's answer (request code 153; other codes are not the crop's and are
     * ignored): the cropped picture, from the answer's data or else the output given to it.
     */
    public void onCropResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP) {
            return;
        }
        // A crop screen that answers with its own URI is used as given; otherwise the output row
        // set up in startCrop is read.
        Uri uri = data != null && data.getData() != null ? data.getData() : cropUri;
        try {
            // A null uri here means there was neither an answer URI nor an output row.
            if (resultCode != Activity.RESULT_OK || uri == null) {
                albumResult.onCancelAction("取消裁剪");
                return;
            }
            ArrayList<AlbumFileInfo> files = new ArrayList<>();
            files.add(new AlbumFileInfo(toFile(uri)));
            albumResult.onResultAction(files);
        } catch (IOException e) {
            albumResult.onCancelAction("图片读取失败");
        } finally {
            // Runs on every outcome; by then toFile has already copied the content-scheme crop row
            // into the cache, so deleting it does not lose the result.
            if (cropUri != null) {
                activity.getContentResolver().delete(cropUri, null, null);
            }
        }
    }

    /**
     * An empty JPEG row in the shared images collection, filled later by the camera or the crop
     * screen.
     */
    private Uri newImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A file: URI is its file; other content is copied into a file of the app's cache.
     */
    private File toFile(Uri uri) throws IOException {
        // file: URIs are used in place, without a copy.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // nanoTime keeps the names of copies made in one pick apart.
        File file = new File(activity.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null instead of throwing; that case is treated as a
            // missing file, so the caller reports a read failure.
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // The copy stays in the cache for the caller; nothing here deletes it.
        return file;
    }

    /**
     * Shows the pictures at the URLs full screen, from the one at position on, swiping between
     * them; the title reads "title n/total" and a tap closes it. The two flags ask the picker for
     * check boxes, which a view-only gallery has none of.
     */
    public void openNetGallery(ArrayList<String> urls, boolean checkable, boolean countable, int position, String title) {
        // A full-screen black theme with no title bar holds a vertical layout: the title above the
        // pager.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(activity);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(17);
        tvTitle.setPadding(40, 40, 40, 40);
        ViewPager pager = new ViewPager(activity);
        root.addView(tvTitle);
        // Height 0 with weight 1 gives the pager all the height left below the title.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The pager builds one ImageView per page, on demand.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its view itself, since instantiateItem returns the
                // view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(activity);
                // Glide loads each URL only when the pager creates its page.
                Glide.with(activity).load(urls.get(index)).into(image);
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                // Removes the pages the pager lets go of once they fall outside its offscreen
                // limit.
                container.removeView((View) object);
            }
        });
        // Rewrites the title on each page change: title "Photos" with five URLs at index 2 gives
        // "Photos  3/5".
        BlueOnPageChangeListener titles = new BlueOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                tvTitle.setText(title + "  " + (index + 1) + "/" + urls.size());
            }
        };
        pager.addOnPageChangeListener(titles);
        pager.setCurrentItem(position);
        // Starting at position 0 changes nothing and fires no selection, so the title for the
        // start page is set here by hand.
        titles.onPageSelected(position);
        dialog.setContentView(root);
        dialog.show();
    }
}
