package com.example.rcplatform.myapplication.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nordetix.photoeditor.MyApplication;

/** Hands a message on inside the app as a local broadcast whose action is the tag's name. */
public class MessageDeliverHelper {

    public enum LabelTag {
        FILTER_DOWNLOAD
    }

    private static final String EXTRA_MESSAGE = "message";

    private static final MessageDeliverHelper instance = new MessageDeliverHelper();

    public static MessageDeliverHelper getInstance() {
        return instance;
    }

    public void messageGo(LabelTag tag, String message) {
        Intent intent = new Intent(tag.name()).putExtra(EXTRA_MESSAGE, message);
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intent);
    }
}
