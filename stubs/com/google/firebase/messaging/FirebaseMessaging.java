package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (not served here): push is not rebuilt, so subscribing to
 * a topic does nothing.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
