/*
 * Base of the commands run on an ad the user acted on: keeps the slot, the ad, its resource and
 * the application context taken from that resource for its subclasses.
 */
package com.baidu.mobads.command;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/**
 * A command run on an ad the user acted on.
 */
public abstract class BaseAdCommand {
    protected final Context appContext;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    protected final IXAdInstanceInfo adInstanceInfo;
    protected final IXNonLinearAdSlot adSlot;
    protected final IXAdResource adResource;

    public BaseAdCommand(IXNonLinearAdSlot slot, IXAdInstanceInfo instanceInfo, IXAdResource resource) {
        this.adSlot = slot;
        this.adInstanceInfo = instanceInfo;
        this.adResource = resource;
        // resource must not be null, since its application context is read during construction.
        this.appContext = resource.getApplicationContext();
    }
}
