package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    public ManifestParser() {
    }

    public static ManifestInfo parseConfig(Context context, InputStream is) {
        if (is == null) {
            return null;
        } else {
            ManifestInfo info = new ManifestInfo();

            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, StringDecryptor.decrypt("", ""));
                String tag;
                int event = parser.getEventType();
                ComponentInfo curItem = null;
                IntentFilter intentFilter = null;

                while (event != XmlPullParser.END_DOCUMENT) {
                    tag = parser.getName();
                    if (event == XmlPullParser.START_TAG) {
                        String intent;
                        if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            if (!TextUtils.isEmpty(intent)) {
                                intent = intent.replace(StringDecryptor.decrypt("", ""), context.getPackageName());
                            }

                            curItem = new ActivityComponent(intent);
                            if (!VersionUtils.parseBoolean(parser.getAttributeValue((String) null, StringDecryptor.decrypt("", "")), true)) {
                                info.addActivity((ActivityComponent) curItem);
                            } else {
                                info.addReceiver((ActivityComponent) curItem);
                                intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                                int themeId = 0;
                                if (!TextUtils.isEmpty(intent)) {
                                    // resolve the part after the last separator to a resource id
                                    String themeName = intent.substring(intent.lastIndexOf(StringDecryptor.decrypt("", "")) + 1, intent.length());
                                    if (!TextUtils.isEmpty(themeName)) {
                                        themeId = context.getResources().getIdentifier(themeName, StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                                    }
                                }

                                ((ActivityComponent) curItem).setTheme(themeId);
                            }
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            curItem = new ActivityComponent(intent);
                            if (!VersionUtils.parseBoolean(parser.getAttributeValue((String) null, StringDecryptor.decrypt("", "")), true)) {
                                info.addActivityAlias((ActivityComponent) curItem);
                            }
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            curItem = new ComponentInfo(intent);
                            if (!VersionUtils.parseBoolean(parser.getAttributeValue((String) null, StringDecryptor.decrypt("", "")), true)) {
                                info.addService(curItem);
                            }
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intentFilter = new IntentFilter();
                            ((ActivityComponent) curItem).addIntentFilter(intentFilter);
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            intentFilter.addAction(intent);
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            intentFilter.addCategory(intent);
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            if (!TextUtils.isEmpty(intent)) {
                                intent = intent.replace(StringDecryptor.decrypt("", ""), context.getPackageName());
                                intentFilter.addDataScheme(intent);
                            }

                            String authority = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            if (!TextUtils.isEmpty(authority)) {
                                intentFilter.addDataAuthority(authority, (String) null);
                            }

                            String path = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            if (!TextUtils.isEmpty(path)) {
                                intentFilter.addDataPath(path, 0);
                            }
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            curItem = new ComponentInfo(intent);
                            info.addProvider(curItem);
                        } else if (StringDecryptor.decrypt("", "").equals(tag)) {
                            intent = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            String value = parser.getAttributeValue((String) null, StringDecryptor.decrypt("", ""));
                            if (StringDecryptor.decrypt("", "").equals(intent)) {
                                value = String.valueOf(StringDecryptor.decrypt("", ""));
                            }

                            curItem = new MetaEntry(intent, value);
                            info.addMetaData((MetaEntry) curItem);
                        }
                    }

                    event = parser.next();
                }
            } catch (Exception e) {
                Logger.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                        ;
                    }
                }

            }

            return info;
        }
    }
}
