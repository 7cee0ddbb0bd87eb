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
    // the commands read the clicked ad as adSlot and the slot that showed it as adInstanceInfo
    protected final IXAdInstanceInfo adSlot;
    protected final IXNonLinearAdSlot adInstanceInfo;
    protected final IXAdResource adResource;

    public BaseAdCommand(IXNonLinearAdSlot slot, IXAdInstanceInfo instanceInfo, IXAdResource resource) {
        this.adInstanceInfo = slot;
        this.adSlot = instanceInfo;
        this.adResource = resource;
        this.appContext = resource.getApplicationContext();
    }
}
