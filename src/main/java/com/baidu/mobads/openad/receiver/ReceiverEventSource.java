package com.baidu.mobads.openad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.baidu.mobads.openad.event.AdEvent;
import com.nova.supergirl.FixedKeyStringDecoder;

public class ReceiverEventSource extends EventSource {

 private EventReceiver receiver;
 private IntentFilter filter;
 private int registerCount;

 public ReceiverEventSource(Context context) {
  super(context);
 }

 public void setReceiver(BroadcastReceiver receiver) {
  this.receiver = (EventReceiver) receiver;
 }

 public void register() {
  // receiver and filter are only set up and registered on the first registration
  if (this.registerCount == 0) {
   if (this.receiver == null) {
    this.setReceiver(new EventReceiver(this));
   }
   this.filter = new IntentFilter();
   this.filter.addAction(FixedKeyStringDecoder.decode(""));
   this.context.registerReceiver(this.receiver, this.filter);
  }
  this.registerCount++;
 }

 public void fireEvent() {
  this.dispatchEvent(new AdEvent(FixedKeyStringDecoder.decode("")));
 }
}
