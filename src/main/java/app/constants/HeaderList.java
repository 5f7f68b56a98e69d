package app.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of extra header items of a request.
 */
public final class HeaderList {
    public static List items = new ArrayList();
}
