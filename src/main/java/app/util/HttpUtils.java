/*
 * Blocking HTTP helpers built on HttpURLConnection. Each helper returns the response body as one
 * string, and reports non-200 statuses and IO failures as "Error: ..." strings instead of
 * throwing. trustAllCertificates replaces the process-wide default socket factory used by later
 * HTTPS connections.
 */
package app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtils {

    // 使用系统默认的 https ssl 证书校验
    public static void trustAllCertificates() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key and trust managers makes the context use the platform's default
            // managers. The factory set next applies only to connections opened after this call.
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the JSON body with a POST and no explicit timeouts, so the connection's defaults
     * apply.
     */
    public static String postJson(String urlStr, String jsonString) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);

            OutputStream outputStream = urlConnection.getOutputStream();
            // getBytes() encodes with the platform default charset.
            outputStream.write(jsonString.getBytes());
            outputStream.flush();
            outputStream.close();

            // getResponseCode sends the request and blocks until the status line arrives.
            int responseCode = urlConnection.getResponseCode();
            // Only 200 counts as success. A 201 or 204 comes back as "Error: 201" or "Error: 204".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine strips line terminators, so a multi-line body is joined with no
                // newlines.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            } else {
                return "Error: " + responseCode;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the caller's method with 5-second connect and read timeouts.
     */
    public static String sendRequest(String url, String method, String postData) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        try {
            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod(method);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            // The body is written only when the method is exactly "POST", which is case-sensitive.
            // For other methods postData is never read and may be null.
            if ("POST".equals(method)) {
                urlConnection.setDoOutput(true);
                OutputStream outputStream = urlConnection.getOutputStream();
                outputStream.write(postData.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            } else {
                return "Error: " + responseCode;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
