package worker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The messages the save-message worker has stored, in the order it stored them. */
public class MessageStore {
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public void save(String message) {
        messages.add(message);
    }
}
