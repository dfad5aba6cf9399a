/*
 * Static helpers that send GET and POST requests through one shared AsyncHttpClient. Each call
 * prefixes the path with Net.getUrl(), installs a socket factory that trusts the bundled CA
 * certificate when the URL contains "https", and sets or removes the bearer Authorization header
 * from the stored login state before dispatching. Headers live on the shared client, so each call
 * also changes the headers of every later request.
 */
package com.bridalia.common.gson;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.MySSLSocketFactory;
import com.loopj.android.http.RequestParams;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.HXPreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class TwitterRestClient {

    /**
     * Shared by every call; headers added to it stay until removed, so the api-version header set
     * in get() also goes out with later post() calls.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();


    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        String url1 = getAbsoluteUrl(url);
        // The check is a substring test on the whole URL, and on every such call the certificate
        // asset is read and a new factory is built.
        if (url1.contains("https")) {
            client.setSSLSocketFactory(getSocketFactory());
        }
        if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
            client.addHeader("Authorization", "Bearer " + HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId()).getToken());
        } else {
            client.removeHeader("Authorization");
        }
        client.addHeader("api-version", "application/vnd.portal.v15+json");
        client.get(url1, params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return Net.getUrl() + relativeUrl;
    }

    /**
     * Registers plain http on port 80 and https on 443, using the platform's default certificate
     * and hostname checks; returns null if building the registry throws.
     */
    public static SchemeRegistry getSchemeRegistry() {

        SchemeRegistry schemeRegistry = null;
        try {
            //使用系统默认的证书与主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            //声明一个HTTP参数
            HttpParams params = new BasicHttpParams();
            //设置timeout
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            //设置HTTP协议的版本
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            //设置字符编码
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme(
                    "http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sf, 443));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return schemeRegistry;
    }

    /**
     * 增加了CA证书的验证。
     */
    private static SSLSocketFactory getSocketFactory() {
        SSLSocketFactory sf = null;
        try {
            // Loads the certificate from the app's assets into a KeyStore, which the factory then
            // uses as its trust store; any of the listed exceptions is printed and leaves the
            // result null.
            InputStream in = Tapplication.getInstance().getResources().getAssets().open("www.portal.example_bundle.cer");
            KeyStore trustStore = MySSLSocketFactory.getKeystoreOfCA(in);
            sf = new SSLSocketFactory(trustStore);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sf;
    }

    /**
     * Same as get(), except that it adds no api-version header of its own.
     */
    public static void post(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        String url1 = getAbsoluteUrl(url);

        if (url1.contains("https")) {
            client.setSSLSocketFactory(getSocketFactory());
        }
        if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
            client.addHeader("Authorization", "Bearer " + HXPreferenceUtils.getInstance().getLoginUser(HXPreferenceUtils.getInstance().getLoginUserId()).getToken());
        } else {
            client.removeHeader("Authorization");
        }
        client.post(url1, requestParams, responseHandler);
    }
}
