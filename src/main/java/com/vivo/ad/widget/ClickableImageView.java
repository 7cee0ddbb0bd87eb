package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ClickableImageView extends ImageView implements View.OnClickListener {

    private int lastX = 0, lastY = 0;
    private ADWidgetClickListener listener;

    public ClickableImageView(Context context) {
        this(context, null);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // OnClickListener点击事件实现的回调只会有一次点击触发事件
            listener.onClick(v, lastX, lastY, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.listener = listener;
    }
}
