/*
 * Sends HTTP POST requests, either as form fields or as a raw file body, and turns each JSON reply
 * into a DHTResults. Both static methods take the same path: build the request, execute it on a
 * new DefaultHttpClient, reject any status other than 200, buffer the whole body, shut the client
 * down, then parse rescode, msg and data. Failures are thrown as DHTExceptions. These carry the
 * HTTP status code, code 1 for an empty body, or code 2 for a reply that cannot be parsed.
 */
package com.mivavan.ad.networklib;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class DHTRequest {


    /**
     * Although named for getting data, this sends a POST. The form fields are auth and method
     * first, then any extra pairs from dhtParams in list order. A null extra list sends only the
     * two fixed fields.
     */
    public static DHTResults requestGetData(String url, DHTParams dhtParams) throws Throwable {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("auth", dhtParams.getAuth()));
        params.add(new BasicNameValuePair("method", dhtParams.getMethod()));

        if (dhtParams.getParams() != null) {
            params.addAll(dhtParams.getParams());
        }

        // A new client is made for every call, so no connection is reused between requests. Its
        // connection manager is shut down on the non-200 path and again after the body has been
        // read.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

        HttpResponse response = httpclient.execute(httppost);
        StatusLine status = response.getStatusLine();
        // Every status other than 200, including other 2xx codes such as 204, is thrown with the
        // HTTP code and reason phrase. For example, a 404 reply gives a DHTExceptions with code
        // 404.
        if (status.getStatusCode() != HttpStatus.SC_OK) {
            httpclient.getConnectionManager().shutdown();
            throw new DHTExceptions(status.getStatusCode(), status.getReasonPhrase());
        }
        HttpEntity entity = response.getEntity();
        InputStream inputStream = entity.getContent();

        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int readBytes = 0;
        // Copies the body 512 bytes at a time until read returns -1. For example, a 1300-byte body
        // takes three reads of 512, 512 and 276 bytes.
        while ((readBytes = inputStream.read(buffer)) != -1) {
            content.write(buffer, 0, readBytes);
        }

        byte[] byteContent = content.toByteArray();
        // Close failures are only printed, because the bytes have already been copied and the
        // result does not depend on these streams.
        try {
            inputStream.close();
            content.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        httpclient.getConnectionManager().shutdown();

        // The body is decoded as UTF-8 whatever charset the response declares. An empty body
        // becomes code 1, which cannot clash with an HTTP status, since those start at 100.
        String encodeContent = new String(byteContent, HTTP.UTF_8);
        if (TextUtils.isEmpty(encodeContent)) {
            throw new DHTExceptions(1, "Empty content");
        }
        DHTResults result = new DHTResults();
        try {
            // Non-JSON text, a missing rescode or msg, or rescode 0 without a data object all
            // throw inside this block. Each is rethrown as code 2 with the parser's message.
            JSONObject json = new JSONObject(encodeContent);
            result.setResCode(json.getInt("rescode"));
            result.setResMessage(json.getString("msg"));
            // data is read only when rescode is 0, so an error reply may leave it out. Any other
            // rescode returns the code and message with null data.
            if (json.getInt("rescode") == 0) {
                result.setData(json.getJSONObject("data"));
            } else {
                result.setData(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new DHTExceptions(2, e.getMessage());
        }
        return result;
    }


    /**
     * Sends the raw file bytes as the whole POST body, not as a multipart form. Every pair in
     * headerParams becomes a request header, so headerParams must not be null.
     */
    public static DHTResults requestSendData(String url, ArrayList<NameValuePair> headerParams,
                                             String filepath) throws Throwable {


        HttpPost httppost = new HttpPost(url);
        for (int i = 0; i < headerParams.size(); i++) {
            // setHeader replaces an earlier header with the same name, so when names repeat the
            // last pair wins.
            httppost.setHeader(headerParams.get(i).getName(), headerParams.get(i).getValue());
        }

        // The content type comes from the path's extension through MimeTypeMap, so "photo.jpg"
        // gives image/jpeg. An extension the map does not know gives null.
        String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filepath));
        FileEntity reqEntity = new FileEntity(new File(filepath), contentType);
        httppost.setEntity(reqEntity);

        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = httpclient.execute(httppost);
        StatusLine status = response.getStatusLine();
        // From here on, status and body handling match requestGetData; only the way data is read
        // differs.
        if (status.getStatusCode() != HttpStatus.SC_OK) {
            httpclient.getConnectionManager().shutdown();
            throw new DHTExceptions(status.getStatusCode(), status.getReasonPhrase());
        }
        HttpEntity entity = response.getEntity();
        InputStream inputStream = entity.getContent();

        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int readBytes = 0;
        while ((readBytes = inputStream.read(buffer)) != -1) {
            content.write(buffer, 0, readBytes);
        }

        byte[] byteContent = content.toByteArray();
        try {
            inputStream.close();
            content.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        httpclient.getConnectionManager().shutdown();

        String encodeContent = new String(byteContent, HTTP.UTF_8);
        if (TextUtils.isEmpty(encodeContent)) {
            throw new DHTExceptions(1, "Empty content");
        }
        DHTResults result = new DHTResults();
        try {
            JSONObject json = new JSONObject(encodeContent);
            result.setResCode(json.getInt("rescode"));
            result.setResMessage(json.getString("msg"));
            // Unlike requestGetData, data is required for every rescode. A reply without a data
            // object therefore fails with code 2 even when its rescode reports an error.
            result.setData(json.getJSONObject("data"));
        } catch (Throwable e) {
            e.printStackTrace();
            throw new DHTExceptions(2, e.getMessage());
        }
        return result;
    }


}
