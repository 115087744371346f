/*
 * Fetches JSON text over HTTP and turns JSON text into a list with Gson. SendByHttp posts a fixed
 * request with 3-second connect and read timeouts and joins the response lines into one string.
 * parse is independent of it and works on whatever text it is given.
 */
package com.ellator.game.animpuz2020.net;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class JsonParser
{
    /**
     * Lines are joined with no separator, so the line breaks in the response body are lost. Any
     * exception along the way is printed and yields "" instead of partial text.
     */
    private String SendByHttp(String recv)
    {
        String json = "";
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try{
            HttpPost httppost = new HttpPost("http://game-server.example/user/getUserInfo.jsp?type=asset&userid=00000001");
            HttpParams httpParams = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
            HttpConnectionParams.setSoTimeout(httpParams, 3000);
            HttpResponse response = httpclient.execute(httppost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                json += line;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            httpclient.getConnectionManager().shutdown();
            return "";
        }

        return json;
    }
    public ArrayList parse(String asset_bundle_string)
    {
        String json = asset_bundle_string;
        Gson gson = new Gson();
        // With Object.class Gson picks the Java type from the JSON itself. A top-level array
        // becomes an ArrayList, with numbers as Double, and the cast holds. A top-level object
        // becomes a map, and the cast throws ClassCastException.
        ArrayList infoList = (ArrayList) gson.fromJson(json, Object.class);
        return infoList;
    }
}
