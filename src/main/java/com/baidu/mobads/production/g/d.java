package com.baidu.mobads.production.g;

// records the fetched material's path on the main thread
class d implements Runnable {
    final c a;

    d(c observer) {
        this.a = observer;
    }

    @Override
    public void run() {
        a.a.f(a.a.A + a.a.B);
    }
}
