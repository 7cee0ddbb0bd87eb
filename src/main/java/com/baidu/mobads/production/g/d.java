package com.baidu.mobads.production.g;

// records the fetched material's path on the main thread
class d implements Runnable {
    final c observer;

    d(c observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        // A and B are read when this runs, not when it is posted.
        observer.a.f(observer.a.A + observer.a.B);
    }
}
