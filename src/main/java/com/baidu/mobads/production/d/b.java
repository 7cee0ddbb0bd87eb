package com.baidu.mobads.production.d;

// runs the slot's send step
class b implements Runnable {
    final a a;

    b(a slot) {
        this.a = slot;
    }

    @Override
    public void run() {
        a.b(a.q());
    }
}
