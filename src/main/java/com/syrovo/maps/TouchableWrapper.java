/*
 * Frame layout that reports finger-down and finger-up anywhere inside it to one listener, then
 * passes every touch on to its children unchanged.
 */
package com.syrovo.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {

    private OnTouchListener onTouchListener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public interface OnTouchListener {

        void onTouch();

        void onRelease();
    }

    public void setTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Only the raw action is matched, so pointer and cancel events reach no callback;
            // exceptions, including those from an unset listener, are caught so dispatch to the
            // children still happens.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    onTouchListener.onRelease();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchTouchEvent(event);
    }
}
