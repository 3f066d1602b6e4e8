package com.syrovo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovo.activity.HomeActivity;
import com.syrovo.interfaces.AuthenticationNavigator;
import com.syrovo.interfaces.HomeNavigator;
import com.syrovo.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of every screen fragment: takes the navigators from the host activity and holds the small
 * input and image helpers the screens share.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Longest side, in pixels, of the copy written by compressImage.
     */
    private static final int MAX_IMAGE_SIDE = 1024;

    /**
     * Set when the host is the sign-in activity, otherwise null.
     */
    protected AuthenticationNavigator authenticationNavigator;
    /**
     * Set when the host is the home activity, otherwise null.
     */
    protected HomeNavigator homeNavigator;
    protected HomeActivity homeActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthenticationNavigator) {
            authenticationNavigator = (AuthenticationNavigator) context;
        }
        if (context instanceof HomeNavigator) {
            homeNavigator = (HomeNavigator) context;
        }
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    /**
     * HomeActivity calls this on the top screen after every back-stack change, so each screen
     * decides whether the drawer may be swiped open.
     */
    public abstract void drawerLock();

    /**
     * Whitespace-only input counts as empty.
     */
    public boolean checkEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public boolean checkTextViewEmpty(TextView textView) {
        return textView.getText().toString().trim().isEmpty();
    }

    /**
     * Writes a smaller JPEG copy (longest side at most 1024 px, quality 75) into the cache
     * directory and returns its path. The original path is returned when the image cannot be
     * decoded or written.
     */
    public String compressImage(String path) {
        if (path == null || !new File(path).isFile() || getActivity() == null) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        // inSampleSize works in powers of two, e.g. 4000 x 3000 gives 4 and a 1000 x 750 copy.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File compressed = new File(getActivity().getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(compressed);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
            return compressed.getAbsolutePath();
        } catch (IOException e) {
            DebugLog.e("compressImage failed " + e);
            return path;
        } finally {
            bitmap.recycle();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
