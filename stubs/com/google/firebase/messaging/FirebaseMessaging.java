// Stand-in for the push service's client (the push service is not rebuilt here): it keeps the
// topics subscribed; no message ever arrives.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Returns false when the topic was subscribed already. */
    public boolean subscribeToTopic(String topic) {
        return topics.add(topic);
    }
}
