/*
 * Turns an XML app catalogue returned by Volley into AppInfo lists and stores them in AppState.
 * MainActivity.requestIndex picks which of three shared lists a response fills. After index 0 and
 * 1 the listener bumps the index and asks the activity to fetch the next URL, and index 2 ends the
 * sequence. The order matters because requestIndex is read when each response arrives, not when
 * its request was sent.
 */
package com.vallevia.shellphotoframes.activities;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.android.volley.Response;
import com.vallevia.shellphotoframes.utils.AppInfo;
import com.vallevia.shellphotoframes.utils.AppState;

final class AppListResponseListener implements Response.Listener<String> {

    final MainActivity activity;

    AppListResponseListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public final void onResponse(String s) {

        ArrayList<AppInfo> hot;

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // Turning off DOCTYPE declarations blocks inline entity definitions; a parser that
                // lacks this feature throws here, and parsing goes on without it.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            DocumentBuilder documenBuilder = documentBuilderFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(s));
            Document document = documenBuilder.parse(inputSource);
            // Matches app elements at any depth, in document order; XML with none gives an empty
            // list and so empty stored lists.
            NodeList nodeList = document.getElementsByTagName("app");
            hot = new ArrayList<AppInfo>();
            hot.clear();

            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(MainActivity.getElementValue("name", element));
                appInfo.setAppUrl(MainActivity.getElementValue("url", element));
                appInfo.setImgUrl(MainActivity.getElementValue("image", element));
                hot.add(appInfo);
            }

            // each response triggers the request for the next list
            switch (activity.requestIndex){

                case 0:
                    AppState.moreApps.clear();
                    ArrayList<AppInfo> notInstalled = MainActivity.loadUndowloadedApp(hot);
                    // Example: if loadUndowloadedApp returns 3 of 10 listed apps, all 10 go into
                    // moreApps; with 4 or more returned, only those go in.
                    if (notInstalled.size() >= 4) {
                        AppState.moreApps.addAll(notInstalled);
                    } else {
                        AppState.moreApps.addAll(hot);
                    }
                    activity.requestIndex++;
                    activity.xmlParsingUsingVolley(MainActivity.secondListUrl);
                    break;
                case 1:
                    AppState.appList.clear();
                    AppState.appList.addAll(MainActivity.loadUndowloadedApp(hot));
                    activity.requestIndex++;
                    activity.xmlParsingUsingVolley(MainActivity.thirdListUrl);
                    break;
                case 2:
                    AppState.thirdAppList.clear();
                    AppState.thirdAppList.addAll(MainActivity.loadUndowloadedApp(hot));
                    break;

            }
        } catch (Exception e) {
            // A parse failure lands here before the switch, so the lists and requestIndex stay as
            // they were and no next request is made from this listener.
            e.printStackTrace();
        }

    }
}
