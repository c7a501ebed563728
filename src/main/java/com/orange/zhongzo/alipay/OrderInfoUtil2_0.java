/*
 * Produces the order string for an Alipay app payment: buildOrderParamMap fills the request
 * fields, buildOrderParam serialises them with URL-encoded values, and getSign signs the same
 * fields unencoded with an RSA private key. Both strings come from join, which sorts the keys, so
 * the signed text and the sent text list the fields in one order.
 */
package com.orange.zhongzo.alipay;

import android.content.Context;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Builds and signs the Alipay app-pay order string.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(Context context, String appId, boolean rsa2, double price) {
        Date now = new Date();
        // The trade number is fourteen time digits followed by the random number 0 to 9999 without
        // padding, so it is 15 to 18 characters long.
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now) + new Random().nextInt(10000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", appId);
        // %.2f under Locale.US always uses '.' as the decimal point and rounds to two places, so a
        // price of 30 becomes "30.00".
        map.put("biz_content", String.format(Locale.US, "{\"total_amount\":\"%.2f\",\"subject\":\"VIP会员\","
                + "\"out_trade_no\":\"%s\",\"product_code\":\"QUICK_MSECURITY_PAY\"}", price, tradeNo));
        map.put("method", "alipay.trade.app.pay");
        map.put("charset", "utf-8");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formats the same now as the trade number, so both carry the same second.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        map.put("version", "1.0");
        return map;
    }

    /** key=URL-encoded value pairs, keys sorted, joined by &. */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** "sign=" + the URL-encoded signature; empty when the key cannot be read. */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            // The key must be the Base64 text of a PKCS#8 private key; a key that can't be decoded
            // throws here, and the catch turns that into an empty signature.
            signature.initSign(kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // Signs the sorted fields without encoding, as UTF-8 bytes; the same map given to
            // buildOrderParam yields the matching encoded text.
            signature.update(join(map, false).getBytes("UTF-8"));
            // The Base64 signature is URL-encoded because it can contain '+', '/' and '='; NO_WRAP
            // keeps it on one line.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            sign = "";
        }
        return "sign=" + sign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting the keys makes the output independent of the HashMap's iteration order.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : keys) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Only values are encoded; keys are appended as they are.
                sb.append(key).append('=').append(encode ? URLEncoder.encode(map.get(key), "UTF-8") : map.get(key));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
