/*
 * Plain ad configuration data: a code plus string-keyed slots, each holding a code, a placement
 * and string-keyed integer weights.
 */
package com.vivo.mobilead.model;

import java.util.HashMap;

public class AdConfig {
    public int code;
    public HashMap<String, AdSlot> slots = new HashMap<>();

    public static class AdSlot {
        public int code;
        public String placement;
        public HashMap<String, Integer> weights;
    }
}
