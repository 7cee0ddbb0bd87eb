package com.baidu.mobads.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CellInfoCollector {
    private static Class<?> cdmaLocationClass = null;
    private static char[] base64Alphabet = FixedKeyStringDecoder.decode("").toCharArray();
    private static Method baseStationIdMethod = null;
    private static Method networkIdMethod = null;
    private static Method systemIdMethod = null;
    private Context context = null;
    private CellRecord cellInfo = new CellRecord();
    private String connectedBssid = null;
    private int connectedRssi = 0;
    private long lastWifiTime = 0;
    private TelephonyManager telephony = null;
    private String suffix = null;
    private WifiManager wifiManager = null;
    private WifiScanList wifiScan = null;

    public class WifiScanList {

        public List<ScanResult> scanResults = null;
        private long createdAt = 0;

        public WifiScanList(List<ScanResult> scanres) {
            this.scanResults = scanres;
            this.createdAt = System.currentTimeMillis();
            this.sortByLevel();
        }

        // Bubble sort, strongest signal first
        private void sortByLevel() {
            if (this.size() > 0) {
                boolean swapped;
                int e;
                int lenMinusOne = this.scanResults.size() - 1;

                do {
                    swapped = false;

                    for (e = 0; e < lenMinusOne; ++e) {
                        if (this.scanResults.get(e).level < this.scanResults.get(e + 1).level) {
                            swapped = true;
                            ScanResult stronger = this.scanResults.get(e + 1);
                            this.scanResults.set(e + 1, this.scanResults.get(e));
                            this.scanResults.set(e, stronger);
                        }
                    }

                    --lenMinusOne;
                } while (lenMinusOne > 0 && swapped);

            }
        }

        private boolean isStale() {
            long cur = System.currentTimeMillis();
            long elapsed = cur - this.createdAt;
            return elapsed < 0 || elapsed > 500;
        }

        public int size() {
            return this.scanResults == null ? 0 : this.scanResults.size();
        }

        public String buildWifiString(int atmostCount) {
            if (this.size() <= 0) {
                return null;
            } else {
                boolean wifiEncoded = false;
                boolean connectedSeen = true;
                if (CellInfoCollector.this.updateConnectedBssid()) {
                    --atmostCount;
                    connectedSeen = false;
                }

                StringBuffer wifiBuffer = new StringBuffer(512);
                int appended = 0;
                int i = 0;

                for (int count = this.scanResults.size(); i < count; ++i) {
                    if (0 != this.scanResults.get(i).level) {
                        String bssid = this.scanResults.get(i).BSSID;
                        int lvl = this.scanResults.get(i).level;
                        String mac = bssid.replace(FixedKeyStringDecoder.decode(""), "");
                        if (CellInfoCollector.this.connectedBssid != null && mac.equals(CellInfoCollector.this.connectedBssid)) {
                            // 与当前连接ap的包含, 但并不加入到需要编码的wifi
                            CellInfoCollector.this.connectedRssi = StrictMath.abs(lvl);
                            connectedSeen = true;
                        } else {
                            if (appended < atmostCount) {
                                wifiBuffer.append(FixedKeyStringDecoder.decode(""));
                                wifiBuffer.append(mac);
                                wifiBuffer.append(FixedKeyStringDecoder.decode(""));
                                wifiBuffer.append(StrictMath.abs(lvl));
                                appended++;
                                wifiEncoded = true;
                            }

                            if (appended > atmostCount && connectedSeen) {
                                break;
                            }
                        }
                    }
                }

                String result = null;
                if (CellInfoCollector.this.connectedBssid != null) {
                    result = FixedKeyStringDecoder.decode("") + CellInfoCollector.this.connectedBssid + FixedKeyStringDecoder.decode("") + CellInfoCollector.this.connectedRssi;
                }

                if (wifiEncoded) {
                    result = result == null ? wifiBuffer.toString() : result + wifiBuffer.toString();
                }

                return result;
            }
        }
    }

    class CellRecord {

        public int lac = -1;
        public int cid = -1;
        public int mcc = -1;
        public int mnc = -1;
        public char radioType = '\u0000';

        private CellRecord() {
        }

        private boolean isValid() {
            return this.lac >= 0 && this.cid > 0;
        }

        public String toLocationString() {
            if (!this.isValid()) {
                return null;
            } else {
                StringBuffer location = new StringBuffer(128);
                location.append(this.radioType);
                location.append(FixedKeyStringDecoder.decode(""));
                if (this.mcc != 460) {
                    location.append(this.mcc);
                }

                location.append(String.format(Locale.CHINA, FixedKeyStringDecoder.decode(""), new Object[]{Integer.valueOf(this.mnc), Integer.valueOf(this.lac), Integer.valueOf(this.cid)}));
                return location.toString();
            }
        }
    }

    public CellInfoCollector(Context ctx) {
        this.context = ctx.getApplicationContext();
        String packageName = this.context.getPackageName();
        String deviceId = null;
        try {
            this.telephony = (TelephonyManager) this.context.getSystemService(FixedKeyStringDecoder.decode(""));
            String methodName = XAdSDKFoundationFacade.getInstance().getBase64().decodeStr(FixedKeyStringDecoder.decode(""));
            deviceId = (String) XAdSDKFoundationFacade.getInstance().getCommonUtils().invokeMethod(this.telephony, methodName, new Object[0]);
        } catch (Exception ignored) {
            ;
        }

        this.suffix = FixedKeyStringDecoder.decode("") + packageName + FixedKeyStringDecoder.decode("") + deviceId;
        this.wifiManager = (WifiManager) this.context.getSystemService(FixedKeyStringDecoder.decode(""));
    }

    private CellRecord extractCellInfo(CellInfo src) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null;
        } else {
            CellRecord result = new CellRecord();
            boolean isValidCell = false;
            if (src instanceof CellInfoGsm) {
                CellIdentityGsm ex = ((CellInfoGsm) src).getCellIdentity();
                result.mcc = this.normalizeCellValue(ex.getMcc());
                result.mnc = this.normalizeCellValue(ex.getMnc());
                result.lac = this.normalizeCellValue(ex.getLac());
                result.cid = this.normalizeCellValue(ex.getCid());
                result.radioType = 103;
                isValidCell = true;
            } else if (src instanceof CellInfoCdma) {
                CellIdentityCdma ex1 = ((CellInfoCdma) src).getCellIdentity();
                result.mnc = this.normalizeCellValue(ex1.getSystemId());
                result.lac = this.normalizeCellValue(ex1.getNetworkId());
                result.cid = this.normalizeCellValue(ex1.getBasestationId());
                result.radioType = 119;
                isValidCell = true;
            } else if (src instanceof CellInfoLte) {
                CellIdentityLte ex2 = ((CellInfoLte) src).getCellIdentity();
                result.mcc = this.normalizeCellValue(ex2.getMcc());
                result.mnc = this.normalizeCellValue(ex2.getMnc());
                result.lac = this.normalizeCellValue(ex2.getTac());
                result.cid = this.normalizeCellValue(ex2.getCi());
                result.radioType = 103;
                isValidCell = true;
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isValidCell && src instanceof CellInfoWcdma) {
                    CellIdentityWcdma ex3 = ((CellInfoWcdma) src).getCellIdentity();
                    result.mcc = this.normalizeCellValue(ex3.getMcc());
                    result.mnc = this.normalizeCellValue(ex3.getMnc());
                    result.lac = this.normalizeCellValue(ex3.getLac());
                    result.cid = this.normalizeCellValue(ex3.getCid());
                    result.radioType = 103;
                }
            } catch (Exception ignored) {
                ;
            }

            return result;
        }
    }

    private String buildLocationString(int atmostCount) {
        if (atmostCount < 3) {
            atmostCount = 3;
        }

        String cells = null;

        try {
            CellRecord fp = this.findRegisteredCell();
            if (fp == null || !fp.isValid()) {
                this.updateFromCellLocation(this.telephony.getCellLocation());
            } else {
                this.cellInfo = fp;
            }

            cells = this.cellInfo.toLocationString();
        } catch (Exception ignored) {
            ;
        }

        if (null == cells) {
            cells = FixedKeyStringDecoder.decode("");
        }

        String wifi = null;

        try {
            if (null == this.wifiScan || this.wifiScan.isStale()) {
                this.wifiScan = new WifiScanList(this.wifiManager.getScanResults());
            }

            wifi = this.wifiScan.buildWifiString(atmostCount);
        } catch (Exception ignored) {
            ;
        }

        if (wifi != null) {
            cells = cells + wifi;
        }

        if (cells.equals(FixedKeyStringDecoder.decode(""))) {
            return null;
        } else {
            cells = cells + FixedKeyStringDecoder.decode("") + System.currentTimeMillis() + this.suffix;
            return encrypt(cells);
        }
    }

    // XORs the bytes with a random key byte, appends the key and a random trailing byte, then encodes
    private static String encrypt(String formatted) {
        if (formatted == null) {
            return null;
        } else {
            byte[] data = formatted.getBytes();
            int dataLen = data.length;
            byte pad = (byte) new Random().nextInt(255);
            byte tail = (byte) new Random().nextInt(255);
            byte[] dataNew = new byte[dataLen + 2];

            int i;
            for (i = 0; i < dataLen; ++i) {
                dataNew[i] = (byte) (data[i] ^ pad);
            }

            dataNew[i++] = pad;
            dataNew[i] = tail;
            return base64Encode(dataNew);
        }
    }

    // Base64-style encoding that reads the alphabet from the end; index 64 is the padding character
    private static String base64Encode(byte[] data) {
        char[] out = new char[(data.length + 2) / 3 * 4];
        int i = 0;

        int index;
        boolean hasThird;
        boolean hasSecond;
        int val;
        for (index = 0; i < data.length; i += 3, index += 4) {
            val = (data[i] & 255) << 8;
            hasSecond = false;
            if (i + 1 < data.length) {
                val |= data[i + 1] & 255;
                hasSecond = true;
            }

            val <<= 8;
            hasThird = false;
            if (i + 2 < data.length) {
                val |= data[i + 2] & 255;
                hasThird = true;
            }

            out[index + 3] = base64Alphabet[hasThird ? 63 - (val & 63) : '@'];
            val >>= 6;
            out[index + 2] = base64Alphabet[hasSecond ? 63 - (val & 63) : '@'];
            val >>= 6;
            out[index + 1] = base64Alphabet[63 - (val & 63)];
            val >>= 6;
            out[index + 0] = base64Alphabet[63 - (val & 63)];
        }

        return new String(out);
    }

    private void updateFromCellLocation(CellLocation loc) {
        if (loc != null && this.telephony != null) {
            CellRecord oldCell = new CellRecord();
            String netOperator = this.telephony.getNetworkOperator();
            String mncStr;
            int value;
            if (netOperator != null && netOperator.length() > 0) {
                try {
                    if (netOperator.length() >= 3) {
                        value = Integer.valueOf(netOperator.substring(0, 3)).intValue();
                        oldCell.mcc = value < 0 ? this.cellInfo.mcc : value;
                    }

                    mncStr = netOperator.substring(3);
                    int digitCount = 0;
                    if (mncStr != null) {
                        char[] mnc = mncStr.toCharArray();

                        for (digitCount = 0; digitCount < mnc.length && Character.isDigit(mnc[digitCount]); ++digitCount) {
                            ;
                        }
                    }

                    value = Integer.valueOf(mncStr.substring(0, digitCount)).intValue();
                    oldCell.mnc = value < 0 ? this.cellInfo.mnc : value;
                } catch (Exception ignored) {
                    ;
                }
            }

            if (loc instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) loc;
                oldCell.lac = gsmLocation.getLac();
                oldCell.cid = gsmLocation.getCid();
                oldCell.radioType = 103;
            } else if (loc instanceof CdmaCellLocation) {
                oldCell.radioType = 119;
                if (cdmaLocationClass == null) {
                    try {
                        cdmaLocationClass = Class.forName(FixedKeyStringDecoder.decode(""));
                        baseStationIdMethod = cdmaLocationClass.getMethod(FixedKeyStringDecoder.decode(""));
                        networkIdMethod = cdmaLocationClass.getMethod(FixedKeyStringDecoder.decode(""));
                        systemIdMethod = cdmaLocationClass.getMethod(FixedKeyStringDecoder.decode(""));
                    } catch (Exception ex) {
                        cdmaLocationClass = null;
                        return;
                    }
                }

                if (cdmaLocationClass != null && cdmaLocationClass.isInstance(loc)) {
                    try {
                        value = ((Integer) systemIdMethod.invoke(loc)).intValue();
                        oldCell.mnc = value < 0 ? this.cellInfo.mnc : value;
                        oldCell.cid = ((Integer) baseStationIdMethod.invoke(loc)).intValue();
                        oldCell.lac = ((Integer) networkIdMethod.invoke(loc)).intValue();
                    } catch (Exception ex) {
                        return;
                    }
                }
            }

            if (oldCell.isValid()) {
                this.cellInfo = oldCell;
            }

        }
    }

    private int normalizeCellValue(int val) {
        return val == Integer.MAX_VALUE ? -1 : val;
    }

    private CellRecord findRegisteredCell() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null;
        } else {
            CellRecord result = null;

            try {
                Iterator iterator;
                try {
                    List cellinfo = this.telephony.getAllCellInfo();
                    if (cellinfo == null || cellinfo.size() <= 0) {
                        return null;
                    }

                    iterator = cellinfo.iterator();
                } catch (Exception ex) {
                    return null;
                }

                try {
                    while (iterator.hasNext()) {
                        CellInfo registeredCell = (CellInfo) iterator.next();
                        if (registeredCell.isRegistered()) {
                            result = this.extractCellInfo(registeredCell);
                            if (result != null) {
                                return result.isValid() ? result : null;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    ;
                }
            } catch (NoSuchMethodError ex) {
                return null;
            }

            return result;
        }
    }

    private boolean updateConnectedBssid() {
        this.connectedBssid = null;
        this.connectedRssi = 0;
        WifiInfo info = this.wifiManager.getConnectionInfo();
        if (info == null) {
            return false;
        } else {
            try {
                String bssid = info.getBSSID();
                if (bssid != null) {
                    bssid = bssid.replace(FixedKeyStringDecoder.decode(""), "");
                }

                if (bssid.length() != 12) {
                    return false;
                } else {
                    this.connectedBssid = new String(bssid);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    public String getLocationString() {
        try {
            return this.buildLocationString(10);
        } catch (Exception e) {
            return null;
        }
    }
}
