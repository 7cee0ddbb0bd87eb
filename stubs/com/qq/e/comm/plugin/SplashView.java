/*
 * Stand-in for the plugin's splash view: shows itself in the container at once, reports present,
 * a tick each second for 5 seconds, clicked when clicked, dismissed when the time is up or the
 * skip view is clicked.
 */
package com.qq.e.comm.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NSPVI;

class SplashView extends FrameLayout implements NSPVI {
    private static final long SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADListener listener;
    private View skipView;
    private long millisLeft = SHOW_MILLIS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            fire(5, millisLeft);
            if (millisLeft <= 0) {
                dismiss();
            } else {
                millisLeft -= 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };

    SplashView(Context context) {
        super(context);
    }

    @Override
    public void setFetchDelay(int fetchDelay) {
        // the stand-in has its ad at once: nothing to wait for
    }

    @Override
    public void setAdListener(ADListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(4);
            }
        });
        if (skipView != null) {
            skipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        fire(3);
        handler.post(tick);
    }

    private void dismiss() {
        handler.removeCallbacks(tick);
        ((ViewGroup) getParent()).removeView(this);
        fire(1);
    }

    private void fire(int type, Object... paras) {
        if (listener != null) {
            listener.onADEvent(new ADEvent(type, paras));
        }
    }
}
