/*
 * Builds an order parameter map, checks that its encoded form has sorted, URL-encoded fields and
 * the right sign type, then checks getSign. A key pair made on the spot shows that the signature
 * is SHA256withRSA over the raw sorted map. A key that cannot be used gives an empty sign field.
 */
package com.orange.zhongzo.alipay;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoUtil2_0Test {

    @Test
    public void orderStringIsSortedEncodedAndSignedOnlyWithAReadableKey() throws Exception {
        Map<String, String> m = OrderInfoUtil2_0.buildOrderParamMap(null, "app1", true, 29.9);
        String order = OrderInfoUtil2_0.buildOrderParam(m);
        // The pattern needs the keys in alphabetical order and the amount 29.9 written with two
        // decimals as 29.90 inside the encoded biz_content. In the timestamp the space must be
        // encoded as + and each colon as %3A.
        assertTrue(order, order.matches("app_id=app1&biz_content=%7B%22total_amount%22%3A%2229\\.90%22%2C.*"
                + "&charset=utf-8&method=alipay\\.trade\\.app\\.pay&sign_type=RSA2"
                + "&timestamp=\\d{4}-\\d\\d-\\d\\d\\+\\d\\d%3A\\d\\d%3A\\d\\d&version=1\\.0"));
        // The boolean picks the sign type: true gives RSA2, as checked above, and false gives RSA.
        assertEquals("RSA", OrderInfoUtil2_0.buildOrderParamMap(null, "app1", false, 9.99).get("sign_type"));

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String sign = OrderInfoUtil2_0.getSign(m, Base64.encodeToString(keys.getPrivate().getEncoded(), 0), true);
        StringBuilder raw = new StringBuilder();
        // Rebuild the unencoded text that was signed by joining the entries in key order as
        // key=value pairs separated by &.
        for (Map.Entry<String, String> e : new TreeMap<>(m).entrySet()) {
            raw.append(raw.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        Signature v = Signature.getInstance("SHA256withRSA");
        v.initVerify(keys.getPublic());
        v.update(raw.toString().getBytes("UTF-8"));
        // substring(5) drops the leading sign= prefix, and the rest is URL-decoded and then
        // Base64-decoded into the signature bytes that are verified.
        assertTrue(v.verify(Base64.decode(URLDecoder.decode(sign.substring(5), "UTF-8"), 0)));

        // When the key cannot be read as a private key, or is empty, getSign returns only the bare
        // prefix.
        assertEquals("sign=", OrderInfoUtil2_0.getSign(m, AliPayUtils.RSA2_PRIVATE_QIMENG, true));
        assertEquals("sign=", OrderInfoUtil2_0.getSign(m, "", false));
    }
}
