package net.elririx.android.jsbridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of BrowserParams for one browser call, kept in the order they were added; an index
 * outside the list gives null rather than an exception.
 */
public class BrowserRequest {

    private final List<BrowserParams> params = new ArrayList<BrowserParams>();

    public void addParams(BrowserParams p) {
        params.add(p);
    }

    /**
     * @return 不存在时返回null
     */
    public BrowserParams getParams(int i) {
        return i >= 0 && i < params.size() ? params.get(i) : null;
    }
}
