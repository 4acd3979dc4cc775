// Stand-in for the push-messaging service client: subscribed topics are kept in memory.
package net.lorrivel;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private final List<String> topics = new ArrayList<>();

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void subscribe(String topic) {
        topics.add(topic);
    }

    public synchronized List<String> getTopics() {
        return new ArrayList<>(topics);
    }
}
