// Stand-in for the push-messaging service client: there is no push service, so a subscription
// goes nowhere.
package net.lorrivel;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void subscribe(String topic) {
    }
}
