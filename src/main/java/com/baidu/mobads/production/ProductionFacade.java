package com.baidu.mobads.production;

import com.baidu.mobads.interfaces.IXAdContainerFactory;

/**
 * Holds the container factory that the ad service's loaded code hands out.
 */
public class ProductionFacade {
    private static volatile IXAdContainerFactory containerFactory;

    public static IXAdContainerFactory getContainerFactory() {
        // Null until setContainerFactory runs; b(String) then reports a container error. Volatile,
        // so a value set on one thread is seen on others.
        return containerFactory;
    }

    public static void setContainerFactory(IXAdContainerFactory factory) {
        containerFactory = factory;
    }
}
