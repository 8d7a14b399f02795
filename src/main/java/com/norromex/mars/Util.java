/*
 * Sends an analytics event through MobclickAgent with up to three string attributes. The two
 * shorter overloads pass null for the unused key/value pairs and hand off to the eight-argument
 * form, which builds the attribute map.
 */
package com.norromex.mars;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Util {
    public static void Statistic(Context context, String event, String typeKey, String typeValue) {
        Statistic(context, event, typeKey, typeValue, null, null, null, null);
    }

    public static void Statistic(Context context, String event, String typeKey0, String typeValue0, String typeKey1, String typeValue1) {
        Statistic(context, event, typeKey0, typeValue0, typeKey1, typeValue1, null, null);
    }

    public static void Statistic(Context context, String event, String typeKey0, String typeValue0, String typeKey1, String typeValue1, String typeKey2, String typeValue2) {
        Map<String, String> attributes = new HashMap<>();
        // A pair is added only when its key is non-null, so a call with all keys null sends an
        // empty map; a key given twice keeps the later value.
        if (typeKey0 != null) {
            attributes.put(typeKey0, typeValue0);
        }
        if (typeKey1 != null) {
            attributes.put(typeKey1, typeValue1);
        }
        if (typeKey2 != null) {
            attributes.put(typeKey2, typeValue2);
        }
        MobclickAgent.onEvent(context, event, attributes);
    }
}
