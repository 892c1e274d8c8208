package com.cyvonex.util;

import android.util.Base64;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 腾讯云点播接口的签名：请求方法、主机、路径和按键排序的参数拼成原文，再以 HmacSHA1 和密钥签名并做 Base64。
 */
public class Sign {

    public static String makeSignPlainText(TreeMap<String, Object> params, String method, String host, String path) {
        StringBuilder plain = new StringBuilder(method).append(host).append(path).append('?');
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (plain.charAt(plain.length() - 1) != '?') {
                plain.append('&');
            }
            plain.append(e.getKey()).append('=').append(e.getValue());
        }
        return plain.toString();
    }

    public static String sign(String plainText, String secretKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
