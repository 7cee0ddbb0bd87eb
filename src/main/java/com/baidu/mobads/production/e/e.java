package com.baidu.mobads.production.e;

import android.os.CountDownTimer;

import com.nova.supergirl.FixedKeyStringDecoder;

class e extends CountDownTimer {
    final b a;
    e(b slot, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.a = slot;
    }
    @Override
    public void onFinish() {
        a.x.d(FixedKeyStringDecoder.decode(""));
        a.u();
        a.currentContainer.stop();
    }

    // Shows the remaining seconds, capped at five.
    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);
        if (seconds > 5) {
            seconds = 5;
        }

        a.z.setText(String.valueOf(seconds));
    }
}
