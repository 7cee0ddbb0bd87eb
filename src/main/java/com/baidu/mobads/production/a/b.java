package com.baidu.mobads.production.a;

// runs the slot's send step
class b implements Runnable {
    final a slot;

    b(a slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        // q() is read when run, not when built, so its latest value is used.
        slot.b(slot.q());
    }
}
